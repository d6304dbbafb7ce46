// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database): a location in the
// in-memory tree of FirebaseDatabase; writes map objects as Firebase does (CustomClassMapper).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, FirebaseDatabase.parsePath(path, pathString));
    }

    /** A child with a unique, time-ordered key. */
    public DatabaseReference push() {
        return child(database.pushKey());
    }

    /** Writes the value (null removes the node); the task succeeds once the tree holds it, or fails
     * when the rules refuse the location. */
    public Task<Void> setValue(Object value) {
        if (database.refuses(path)) {
            return Tasks.forException(new DatabaseException("Firebase Database error: Permission denied"));
        }
        database.write(path, CustomClassMapper.serialize(value, false));
        return Tasks.forResult(null);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    @Override
    public String toString() {
        StringBuilder url = new StringBuilder("stand-in://database");
        for (String segment : path) {
            url.append('/').append(segment);
        }
        return url.toString();
    }
}
