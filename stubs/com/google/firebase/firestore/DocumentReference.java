// Stand-in for com.google.firebase.firestore.DocumentReference (Cloud Firestore): a document of the in-memory
// store; objects are mapped as Firestore maps them (CustomClassMapper), server timestamps set at the write.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + FirebaseFirestore.trim(collectionPath));
    }

    public Task<DocumentSnapshot> get() {
        if (firestore.refusal(path) != null) {
            return Tasks.forException(firestore.refusal(path));
        }
        // The returned task is already complete, unlike Firestore, whose get() task completes
        // later.
        return Tasks.forResult(new DocumentSnapshot(firestore, path, firestore.read(path)));
    }

    /** Replaces the document's fields. */
    public Task<Void> set(Object data) {
        if (firestore.refusal(path) != null) {
            return Tasks.forException(firestore.refusal(path));
        }
        firestore.apply(Collections.singletonMap(path, FirebaseFirestore.fieldsOf(data)));
        // The store has already changed and the task is already complete, whereas Firestore
        // completes a write task only after the server acknowledges it.
        return Tasks.forResult(null);
    }

    /** Changes the given fields (dotted paths reach into maps); fails when the document doesn't exist. */
    public Task<Void> update(Map<String, Object> data) {
        synchronized (firestore) {
            if (firestore.refusal(path) != null) {
                return Tasks.forException(firestore.refusal(path));
            }
            HashMap<String, Object> fields = firestore.read(path);
            if (fields == null) {
                return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path));
            }
            updateFields(fields, data);
            firestore.apply(Collections.singletonMap(path, fields));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        if (firestore.refusal(path) != null) {
            return Tasks.forException(firestore.refusal(path));
        }
        firestore.apply(Collections.<String, HashMap<String, Object>>singletonMap(path, null));
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    static void updateFields(HashMap<String, Object> fields, Map<String, Object> data) {
        Timestamp now = Timestamp.now();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            String[] parts = entry.getKey().split("\\.");
            HashMap<String, Object> node = fields;
            for (int i = 0; i < parts.length - 1; i++) {
                Object next = node.get(parts[i]);
                if (!(next instanceof HashMap)) {
                    next = new HashMap<String, Object>();
                    node.put(parts[i], next);
                }
                node = (HashMap<String, Object>) next;
            }
            Object value = FirebaseFirestore.resolve(com.google.firebase.database.CustomClassMapper.serialize(entry.getValue(), true), now);
            node.put(parts[parts.length - 1], value);
        }
    }
}
