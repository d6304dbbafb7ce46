// Stand-in for com.google.firebase.firestore.DocumentSnapshot (Cloud Firestore): a copy of one document of the
// in-memory store as it was when read.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {

    private final FirebaseFirestore firestore;
    private final String path;
    private final HashMap<String, Object> data;

    DocumentSnapshot(FirebaseFirestore firestore, String path, HashMap<String, Object> data) {
        this.firestore = firestore;
        this.path = path;
        this.data = data;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public boolean exists() {
        return data != null;
    }

    /** The fields (nested maps are HashMaps, whole numbers Long), or null when the document doesn't exist. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return data == null ? null : (HashMap<String, Object>) FirebaseFirestore.deepCopy(data);
    }

    public boolean contains(String field) {
        return locate(field) != null;
    }

    public String getString(String field) {
        Object value = field(field);
        if (value != null && !(value instanceof String)) {
            throw new RuntimeException("Field '" + field + "' is not a java.lang.String");
        }
        return (String) value;
    }

    public DocumentReference getReference() {
        return new DocumentReference(firestore, path);
    }

    Object field(String field) {
        Object[] holder = locate(field);
        return holder == null ? null : holder[0];
    }

    private Object[] locate(String field) {
        Object node = data;
        for (String part : field.split("\\.")) {
            if (!(node instanceof Map) || !((Map<?, ?>) node).containsKey(part)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(part);
        }
        return new Object[]{node};
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DocumentSnapshot)) {
            return false;
        }
        DocumentSnapshot other = (DocumentSnapshot) o;
        // Only path and data are compared here; Firestore's equals also compares the Firestore
        // instance and the snapshot metadata. The unchanged-result check in
        // FirebaseFirestore.Registration.update relies on this comparison.
        return path.equals(other.path) && (data == null ? other.data == null : data.equals(other.data));
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{key=" + path + ", data=" + data + "}";
    }
}
