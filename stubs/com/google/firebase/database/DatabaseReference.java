/*
 * In-memory replacement for Firebase Realtime Database (see FirebaseDatabase): a path in the tree.
 * setValue stores an object there (null removes it); a single-value listener gets what is stored.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    public void setValue(Object value) {
        JsonElement tree = value == null ? null : new Gson().toJsonTree(value);
        String[] names = names();
        synchronized (database) {
            JsonObject node = database.top;
            for (int i = 0; i < names.length - 1; i++) {
                if (!(node.get(names[i]) instanceof JsonObject)) {
                    node.add(names[i], new JsonObject());
                }
                node = node.getAsJsonObject(names[i]);
            }
            if (tree == null) {
                node.remove(names[names.length - 1]);
            } else {
                node.add(names[names.length - 1], tree);
            }
        }
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        JsonElement node;
        synchronized (database) {
            node = database.top;
            for (String name : names()) {
                node = node instanceof JsonObject ? ((JsonObject) node).get(name) : null;
            }
            node = node == null ? null : node.deepCopy();
        }
        listener.onDataChange(new DataSnapshot(node));
    }

    // The tree hangs under one key of "top", so the root itself can be set like any other path.
    private String[] names() {
        return ("root/" + path).replaceAll("/+$", "").split("/+");
    }
}
