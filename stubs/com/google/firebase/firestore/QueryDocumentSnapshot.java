// Stand-in for com.google.firebase.firestore.QueryDocumentSnapshot (Cloud Firestore): a document that a query
// found, so it always exists.
package com.google.firebase.firestore;

import java.util.HashMap;

public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(FirebaseFirestore firestore, String path, HashMap<String, Object> data) {
        super(firestore, path, data);
    }
}
