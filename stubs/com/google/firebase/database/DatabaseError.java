// Stand-in for Firebase Realtime Database's DatabaseError: why a listener was cancelled.
package com.google.firebase.database;

public class DatabaseError {

    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error " + code + ": " + message);
    }
}
