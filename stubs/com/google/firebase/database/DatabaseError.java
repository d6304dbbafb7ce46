// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database). The in-memory stand-in
// has no access rules, so it never cancels a listener; the type is there for the listeners' signatures.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
