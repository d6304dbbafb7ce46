// Stand-in for com.google.firebase.database.DatabaseException (Firebase Realtime Database): thrown by the object
// mapper when a value can't be converted.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
