// Stand-in for com.google.firebase.firestore.FirebaseFirestoreException (Cloud Firestore): the failure of a
// write the in-memory store refuses (an update of a missing document), or of a
// read or write the server's rules refuse.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {

    FirebaseFirestoreException(String detailMessage) {
        super(detailMessage);
    }
}
