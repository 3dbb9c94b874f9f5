/*
 * In-memory replacement for Firebase Realtime Database (see FirebaseDatabase): a read's callbacks.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
