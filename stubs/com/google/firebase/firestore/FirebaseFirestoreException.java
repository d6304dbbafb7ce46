// Stand-in for com.google.firebase.firestore.FirebaseFirestoreException (Cloud Firestore): the failure of a
// write the in-memory store refuses (an update of a missing document).
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {

    FirebaseFirestoreException(String detailMessage) {
        super(detailMessage);
    }
}
