// Stand-in for com.google.firebase.database.Query (Firebase Realtime Database): a location with the ordering and
// limit the app asks for, and the listeners on it (see FirebaseDatabase), added and removed.
package com.google.firebase.database;

import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    final String orderByChild;
    final Integer limitFirst;

    Query(FirebaseDatabase database, List<String> path, String orderByChild, Integer limitFirst) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
        this.limitFirst = limitFirst;
    }

    /**
     * A second call replaces the earlier ordering in this stub, whereas Firebase throws
     * IllegalArgumentException when orderBy is called twice.
     */
    public Query orderByChild(String path) {
        return new Query(database, this.path, path, limitFirst);
    }

    /**
     * Any int is kept and a later call replaces an earlier limit here; Firebase throws
     * IllegalArgumentException for a limit below one or when a limit is already set.
     */
    public Query limitToFirst(int limit) {
        return new Query(database, path, orderByChild, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.register(new FirebaseDatabase.Registration(this, listener, null));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // heard once: not registered
        if (database.refuses(path)) {
            database.register(new FirebaseDatabase.Registration(this, listener, null));
            return;
        }
        new FirebaseDatabase.Registration(this, listener, null).update(database.view(this), true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.register(new FirebaseDatabase.Registration(this, null, listener));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unregister(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unregister(path, listener);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }
}
