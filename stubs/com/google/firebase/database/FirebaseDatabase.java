// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database, a server that can't be
// had): one JSON tree per process, kept in memory and seeded from the "database" section of firebase-seed.json.
// Writes change the tree at once; listeners hear the current value when added and every later change, on the
// main thread, as Firebase calls them, until they are removed. A test may make the server's rules refuse a path
// (refuse): its listeners are cancelled and its writes fail.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Keeps one JSON tree in memory for each process, filled from the "database" seed section, and
 * serves it in place of a Firebase Realtime Database server. write normalizes a value, stores it
 * and then lets every registration whose path lies on the same branch (an ancestor, descendant or
 * the same location) recompute its view and post the changes to the main thread. register does the
 * same once, straight away, when a listener is added. A path given to refuse makes register cancel
 * listeners at or under it and makes setValue fail there.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Object process;
    private final HashMap<String, Object> root = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final List<List<String>> refused = new ArrayList<>();

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private final Random random = new Random();
    private long lastPushTime;
    private final int[] lastRandChars = new int[12];

    private FirebaseDatabase(Object process) {
        this.process = process;
        Object seed = normalize(StandInRuntime.seed("database"));
        if (seed instanceof Map) {
            root.putAll(asMap(seed));
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        Object process = StandInRuntime.currentProcess();
        // A new process gets a fresh tree rebuilt from the seed, so writes never outlive the
        // process here, unlike Firebase, whose server keeps them.
        if (instance == null || (process != null && instance.process != process)) {
            instance = new FirebaseDatabase(process);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, parsePath(Collections.<String>emptyList(), path));
    }

    static List<String> parsePath(List<String> base, String path) {
        List<String> result = new ArrayList<>(base);
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                result.add(segment);
            }
        }
        return Collections.unmodifiableList(result);
    }

    /** Test hook: from now on the server's rules refuse reads and writes at and under this path. */
    public synchronized void refuse(String path) {
        // Firebase has no such method; there, the server's security rules decide which locations
        // are refused.
        refused.add(parsePath(Collections.<String>emptyList(), path));
    }

    synchronized boolean refuses(List<String> path) {
        for (List<String> prefix : refused) {
            if (path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- tree

    /** Writes a value (already mapped by CustomClassMapper) at path and tells the listeners. */
    synchronized void write(List<String> path, Object plainValue) {
        Object value = normalize(plainValue);
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map) {
                root.putAll(asMap(value));
            }
        } else {
            HashMap<String, Object> node = root;
            List<HashMap<String, Object>> parents = new ArrayList<>();
            for (int i = 0; i < path.size() - 1; i++) {
                parents.add(node);
                Object next = node.get(path.get(i));
                if (!(next instanceof HashMap)) {
                    if (value == null) {
                        node = null;
                        break;
                    }
                    next = new HashMap<String, Object>();
                    node.put(path.get(i), next);
                }
                node = asMap(next);
            }
            if (node != null) {
                String key = path.get(path.size() - 1);
                if (value == null) {
                    node.remove(key);
                    // empty parents vanish, as in Firebase
                    for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                        parents.get(i).remove(path.get(i));
                        node = parents.get(i);
                    }
                } else {
                    node.put(key, value);
                }
            }
        }
        for (Registration registration : new ArrayList<>(registrations)) {
            if (related(registration.query.path, path)) {
                registration.update(view(registration.query), false);
            }
        }
    }

    /** Current value at the query's location as the query sees it (a deep copy, children in query order). */
    synchronized Object view(Query query) {
        Object node = root;
        for (String segment : query.path) {
            node = node instanceof Map ? asMap(node).get(segment) : null;
        }
        if (node instanceof Map && asMap(node).isEmpty()) {
            node = null;
        }
        if (!(node instanceof Map)) {
            return node;
        }
        List<Map.Entry<String, Object>> entries = new ArrayList<>(asMap(node).entrySet());
        final String orderBy = query.orderByChild;
        Collections.sort(entries, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                if (orderBy != null) {
                    int c = compareValues(childValue(a.getValue(), orderBy), childValue(b.getValue(), orderBy));
                    if (c != 0) {
                        return c;
                    }
                }
                return compareKeys(a.getKey(), b.getKey());
            }
        });
        if (query.limitFirst != null && entries.size() > query.limitFirst) {
            entries = entries.subList(0, query.limitFirst);
        }
        LinkedHashMap<String, Object> ordered = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : entries) {
            ordered.put(entry.getKey(), deepCopy(entry.getValue()));
        }
        return ordered;
    }

    synchronized void register(final Registration registration) {
        if (refuses(registration.query.path)) {
            StandInRuntime.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (registration.valueListener != null) {
                        registration.valueListener.onCancelled(new DatabaseError());
                    } else {
                        registration.childListener.onCancelled(new DatabaseError());
                    }
                }
            });
            return;
        }
        registrations.add(registration);
        registration.update(view(registration.query), true);
    }

    /** Stops the registrations of this listener at the query's location. */
    synchronized void unregister(List<String> path, Object listener) {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registration.query.path.equals(path)
                    && (registration.valueListener == listener || registration.childListener == listener)) {
                registration.active = false;
                registrations.remove(registration);
            }
        }
    }

    synchronized String pushKey() {
        long now = System.currentTimeMillis();
        boolean duplicateTime = now == lastPushTime;
        lastPushTime = now;
        char[] timeChars = new char[8];
        for (int i = 7; i >= 0; i--) {
            timeChars[i] = PUSH_CHARS.charAt((int) (now % 64));
            now = now / 64;
        }
        StringBuilder id = new StringBuilder(new String(timeChars));
        if (!duplicateTime) {
            for (int i = 0; i < 12; i++) {
                lastRandChars[i] = random.nextInt(64);
            }
        } else {
            int i = 11;
            while (i >= 0 && lastRandChars[i] == 63) {
                lastRandChars[i] = 0;
                i--;
            }
            if (i >= 0) {
                lastRandChars[i]++;
            }
        }
        for (int i = 0; i < 12; i++) {
            id.append(PUSH_CHARS.charAt(lastRandChars[i]));
        }
        return id.toString();
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    @SuppressWarnings("unchecked")
    static HashMap<String, Object> asMap(Object o) {
        return (HashMap<String, Object>) o;
    }

    /** Tree form: maps without null or empty children, lists as maps keyed "0", "1"..., whole doubles as Long. */
    private static Object normalize(Object value) {
        if (value instanceof Map) {
            HashMap<String, Object> result = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    result.put(String.valueOf(entry.getKey()), child);
                }
            }
            return result.isEmpty() ? null : result;
        } else if (value instanceof List) {
            HashMap<String, Object> result = new HashMap<>();
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                Object child = normalize(list.get(i));
                if (child != null) {
                    result.put(String.valueOf(i), child);
                }
            }
            return result.isEmpty() ? null : result;
        } else if (value instanceof Double) {
            double d = (Double) value;
            if (d == Math.rint(d) && Math.abs(d) <= Long.MAX_VALUE && !Double.isInfinite(d)) {
                return (long) d;
            }
        }
        return value;
    }

    static Object deepCopy(Object value) {
        if (value instanceof Map) {
            HashMap<String, Object> copy = new HashMap<>();
            for (Map.Entry<String, Object> entry : asMap(value).entrySet()) {
                copy.put(entry.getKey(), deepCopy(entry.getValue()));
            }
            return copy;
        }
        return value;
    }

    private static Object childValue(Object node, String childPath) {
        for (String segment : childPath.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            node = node instanceof Map ? asMap(node).get(segment) : null;
        }
        return node;
    }

    /** Firebase order: null, false, true, numbers, strings, objects. */
    private static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) {
            return ra < rb ? -1 : 1;
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        } else if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object o) {
        if (o == null) return 0;
        if (o instanceof Boolean) return ((Boolean) o) ? 2 : 1;
        if (o instanceof Number) return 3;
        if (o instanceof String) return 4;
        return 5;
    }

    /** Firebase key order: keys that are 32-bit integers first, by number, then the rest as strings. */
    static int compareKeys(String a, String b) {
        Integer ia = intKey(a), ib = intKey(b);
        if (ia != null && ib != null) {
            return ia.compareTo(ib);
        } else if (ia != null) {
            return -1;
        } else if (ib != null) {
            return 1;
        }
        return a.compareTo(b);
    }

    private static Integer intKey(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? (int) value : null;
    }

    // ---------------------------------------------------------------- listeners

    static final class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        private Object last;
        volatile boolean active = true;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }

        /** Called with the database lock held: compares with what the listener last heard, posts the events. */
        void update(final Object now, boolean initial) {
            if (valueListener != null) {
                if (!initial && equal(last, now)) {
                    return;
                }
                last = now;
                final DataSnapshot snapshot = new DataSnapshot(query.getRef(), now, true);
                StandInRuntime.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (active) {
                            valueListener.onDataChange(snapshot);
                        }
                    }
                });
                return;
            }
            Map<String, Object> before = children(last);
            Map<String, Object> after = children(now);
            last = now;
            final List<Runnable> events = new ArrayList<>();
            for (final Map.Entry<String, Object> entry : before.entrySet()) {
                if (!after.containsKey(entry.getKey())) {
                    final DataSnapshot snapshot = new DataSnapshot(query.getRef().child(entry.getKey()), entry.getValue(), false);
                    events.add(new Runnable() {
                        @Override
                        public void run() {
                            childListener.onChildRemoved(snapshot);
                        }
                    });
                }
            }
            String previous = null;
            for (Map.Entry<String, Object> entry : after.entrySet()) {
                final DataSnapshot snapshot = new DataSnapshot(query.getRef().child(entry.getKey()), entry.getValue(), false);
                final String previousKey = previous;
                if (!before.containsKey(entry.getKey())) {
                    events.add(new Runnable() {
                        @Override
                        public void run() {
                            childListener.onChildAdded(snapshot, previousKey);
                        }
                    });
                } else if (!equal(before.get(entry.getKey()), entry.getValue())) {
                    events.add(new Runnable() {
                        @Override
                        public void run() {
                            childListener.onChildChanged(snapshot, previousKey);
                        }
                    });
                }
                previous = entry.getKey();
            }
            if (events.isEmpty()) {
                return;
            }
            StandInRuntime.postToMain(new Runnable() {
                @Override
                public void run() {
                    for (Runnable event : events) {
                        if (active) {
                            event.run();
                        }
                    }
                }
            });
        }

        private static Map<String, Object> children(Object view) {
            return view instanceof Map ? asMap(view) : new LinkedHashMap<String, Object>();
        }

        private static boolean equal(Object a, Object b) {
            return a == null ? b == null : a.equals(b);
        }
    }
}
