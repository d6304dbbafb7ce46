// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database): an immutable copy of the
// data at a location of the in-memory tree, read back into objects as Firebase does (CustomClassMapper).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object node;
    private final boolean ordered;

    /** node: a tree value (copy); ordered: its children are already in query order. */
    DataSnapshot(DatabaseReference ref, Object node, boolean ordered) {
        this.ref = ref;
        this.node = node;
        this.ordered = ordered;
    }

    /** null, String, Boolean, Long, Double, HashMap, or ArrayList for array-like children. */
    public Object getValue() {
        return toJava(node);
    }

    public <T> T getValue(Class<T> valueType) {
        return CustomClassMapper.convertToCustomClass(toJava(node), valueType);
    }

    public DataSnapshot child(String path) {
        Object child = node;
        for (String segment : FirebaseDatabase.parsePath(Collections.<String>emptyList(), path)) {
            child = child instanceof Map ? ((Map<?, ?>) child).get(segment) : null;
        }
        return new DataSnapshot(ref.child(path), child, false);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            List<String> keys = new ArrayList<>(FirebaseDatabase.asMap(node).keySet());
            if (!ordered) {
                Collections.sort(keys, new Comparator<String>() {
                    @Override
                    public int compare(String a, String b) {
                        return FirebaseDatabase.compareKeys(a, b);
                    }
                });
            }
            for (String key : keys) {
                children.add(new DataSnapshot(ref.child(key), FirebaseDatabase.asMap(node).get(key), false));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    public boolean exists() {
        return node != null;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    private static Object toJava(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> map = FirebaseDatabase.asMap(value);
        // Firebase gives back a list when all keys are indexes and at least half of them are used
        int max = -1;
        boolean allIndexes = true;
        for (String key : map.keySet()) {
            if (key.matches("0|[1-9][0-9]{0,8}")) {
                max = Math.max(max, Integer.parseInt(key));
            } else {
                allIndexes = false;
                break;
            }
        }
        if (allIndexes && max >= 0 && max < 2 * map.size()) {
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) {
                list.add(toJava(map.get(String.valueOf(i))));
            }
            return list;
        }
        HashMap<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            result.put(entry.getKey(), toJava(entry.getValue()));
        }
        return result;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
