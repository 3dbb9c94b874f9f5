/*
 * In-memory replacement for Firebase Realtime Database (see FirebaseDatabase): a failed read. The
 * in-memory tree never fails, so nothing here creates one.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
