// Stand-in for com.google.firebase.functions.FirebaseFunctions (Cloud Functions, server functions that can't be
// had): a plain stand-in whose callables answer from the in-memory Firestore stand-in what their names imply.
package com.google.firebase.functions;

public class FirebaseFunctions {

    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();

    private FirebaseFunctions() {
    }

    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}
