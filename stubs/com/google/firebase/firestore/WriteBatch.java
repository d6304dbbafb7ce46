// Stand-in for com.google.firebase.firestore.WriteBatch (Cloud Firestore): writes gathered and applied to the
// in-memory store together on commit, or
// none when the rules refuse one of them.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WriteBatch {

    private final FirebaseFirestore firestore;
    private final LinkedHashMap<String, HashMap<String, Object>> writes = new LinkedHashMap<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference documentRef, Object data) {
        writes.put(documentRef.path, FirebaseFirestore.fieldsOf(data));
        return this;
    }

    public WriteBatch delete(DocumentReference documentRef) {
        writes.put(documentRef.path, null);
        return this;
    }

    public Task<Void> commit() {
        for (String path : writes.keySet()) {
            if (firestore.refusal(path) != null) {
                return Tasks.forException(firestore.refusal(path));
            }
        }
        firestore.apply(writes);
        return Tasks.forResult(null);
    }
}
