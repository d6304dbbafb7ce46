// Stand-in for com.google.firebase.firestore.Query (Cloud Firestore): the documents of one collection of the
// in-memory store, ordered (by a field, then by id), from a cursor, limited; read once or listened to.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    final String orderByField;
    final Direction direction;
    final Long limit;
    final DocumentSnapshot startAfter;

    Query(FirebaseFirestore firestore, String collectionPath, String orderByField, Direction direction, Long limit,
          DocumentSnapshot startAfter) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.orderByField = orderByField;
        this.direction = direction;
        this.limit = limit;
        this.startAfter = startAfter;
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(firestore, collectionPath, field, direction, limit, startAfter);
    }

    public Query limit(long limit) {
        return new Query(firestore, collectionPath, orderByField, direction, limit, startAfter);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(firestore, collectionPath, orderByField, direction, limit, snapshot);
    }

    public Task<QuerySnapshot> get() {
        if (firestore.refusal(collectionPath) != null) {
            return Tasks.forException(firestore.refusal(collectionPath));
        }
        return Tasks.forResult(new QuerySnapshot(firestore.run(this)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.register(this, listener);
    }

    /** Query order: the order-by field (documents without it are left out), then the id, in the direction. */
    int compare(DocumentSnapshot a, DocumentSnapshot b) {
        int c = 0;
        if (orderByField != null) {
            c = FirebaseFirestore.compareValues(a.field(orderByField), b.field(orderByField));
        }
        if (c == 0) {
            c = a.getId().compareTo(b.getId());
        }
        return direction == Direction.DESCENDING ? -c : c;
    }
}
