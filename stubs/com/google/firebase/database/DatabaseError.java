// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database): a listener is cancelled
// with it when the server's rules refuse its location (FirebaseDatabase.refuse).
package com.google.firebase.database;

public class DatabaseError {

    DatabaseError() {
    }
}
