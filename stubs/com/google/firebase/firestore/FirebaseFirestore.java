// Stand-in for com.google.firebase.firestore.FirebaseFirestore (Cloud Firestore, a server that can't be had): one
// in-memory store of documents per process, seeded from the "firestore" section of firebase-seed.json (document
// path -> fields). Writes change the store at once; snapshot listeners hear the current result when added and
// every later change, on the main thread.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import com.google.firebase.database.CustomClassMapper;
import com.google.firebase.database.StandInRuntime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private final Object process;
    /** document path ("col/doc/col/doc") -> fields */
    private final TreeMap<String, HashMap<String, Object>> documents = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private FirebaseFirestoreSettings settings;
    private final List<String> refused = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private FirebaseFirestore(Object process) {
        this.process = process;
        for (Map.Entry<String, Object> entry : StandInRuntime.seed("firestore").entrySet()) {
            documents.put(entry.getKey(), (HashMap<String, Object>) entry.getValue());
        }
    }

    public static synchronized FirebaseFirestore getInstance() {
        Object process = StandInRuntime.currentProcess();
        if (instance == null || (process != null && instance.process != process)) {
            instance = new FirebaseFirestore(process);
        }
        return instance;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        // The settings are stored at any time and nothing reads them; Firestore throws
        // IllegalStateException when settings are set after the instance has been used.
        this.settings = settings;
    }

    public CollectionReference collection(String collectionPath) {
        // Any path is accepted once slashes at its ends are trimmed; Firestore throws
        // IllegalArgumentException for a path with an even number of segments, which names a
        // document, but this stub doesn't check.
        return new CollectionReference(this, trim(collectionPath));
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    static String trim(String path) {
        String result = path;
        while (result.startsWith("/")) result = result.substring(1);
        while (result.endsWith("/")) result = result.substring(0, result.length() - 1);
        return result;
    }

    /** Test hook: from now on the server's rules refuse reads and writes at and under this path. */
    public synchronized void refuse(String path) {
        refused.add(trim(path));
    }

    /** The failure the rules give for this document or collection path, or null when they allow it. */
    synchronized FirebaseFirestoreException refusal(String path) {
        for (String prefix : refused) {
            if (path.equals(prefix) || path.startsWith(prefix + "/")) {
                return new FirebaseFirestoreException("PERMISSION_DENIED: Missing or insufficient permissions.");
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- store

    synchronized HashMap<String, Object> read(String documentPath) {
        HashMap<String, Object> data = documents.get(documentPath);
        return data == null ? null : (HashMap<String, Object>) deepCopy(data);
    }

    /** Applies writes (document path -> new fields, or null to delete) together, then tells the listeners. */
    synchronized void apply(Map<String, HashMap<String, Object>> writes) {
        List<String> collections = new ArrayList<>();
        for (Map.Entry<String, HashMap<String, Object>> write : writes.entrySet()) {
            if (write.getValue() == null) {
                documents.remove(write.getKey());
            } else {
                documents.put(write.getKey(), write.getValue());
            }
            collections.add(parentOf(write.getKey()));
        }
        for (Registration registration : new ArrayList<>(registrations)) {
            if (collections.contains(registration.query.collectionPath)) {
                registration.update(run(registration.query), false);
            }
        }
    }

    /** Fields to store for a set(): the mapped object, server timestamps resolved. */
    static HashMap<String, Object> fieldsOf(Object data) {
        Object mapped = CustomClassMapper.serialize(data, true);
        if (!(mapped instanceof HashMap)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object");
        }
        @SuppressWarnings("unchecked")
        HashMap<String, Object> fields = (HashMap<String, Object>) resolve(mapped, Timestamp.now());
        return fields;
    }

    static Object resolve(Object value, Timestamp now) {
        if (value instanceof FieldValue) {
            return now;
        } else if (value instanceof Map) {
            HashMap<String, Object> result = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                result.put((String) entry.getKey(), resolve(entry.getValue(), now));
            }
            return result;
        } else if (value instanceof List) {
            ArrayList<Object> result = new ArrayList<>();
            for (Object item : (List<?>) value) {
                result.add(resolve(item, now));
            }
            return result;
        }
        return value;
    }

    static Object deepCopy(Object value) {
        return resolve(value, null);
    }

    static String parentOf(String documentPath) {
        int slash = documentPath.lastIndexOf('/');
        return slash < 0 ? "" : documentPath.substring(0, slash);
    }

    /** The documents a query selects, in its order. */
    synchronized List<QueryDocumentSnapshot> run(final Query query) {
        List<QueryDocumentSnapshot> all = new ArrayList<>();
        for (Map.Entry<String, HashMap<String, Object>> entry : documents.entrySet()) {
            if (parentOf(entry.getKey()).equals(query.collectionPath)) {
                QueryDocumentSnapshot snapshot = new QueryDocumentSnapshot(this, entry.getKey(),
                        (HashMap<String, Object>) deepCopy(entry.getValue()));
                if (query.orderByField == null || snapshot.contains(query.orderByField)) {
                    all.add(snapshot);
                }
            }
        }
        Collections.sort(all, new java.util.Comparator<DocumentSnapshot>() {
            @Override
            public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                return query.compare(a, b);
            }
        });
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (QueryDocumentSnapshot snapshot : all) {
            if (query.startAfter != null && query.compare(snapshot, query.startAfter) <= 0) {
                continue;
            }
            if (query.limit != null && result.size() >= query.limit) {
                break;
            }
            result.add(snapshot);
        }
        return result;
    }

    synchronized Registration register(Query query, final EventListener<QuerySnapshot> listener) {
        Registration registration = new Registration(query, listener);
        final FirebaseFirestoreException refusal = refusal(query.collectionPath);
        if (refusal != null) {
            StandInRuntime.postToMain(new Runnable() {
                @Override
                public void run() {
                    listener.onEvent(null, refusal);
                }
            });
            return registration;
        }
        registrations.add(registration);
        registration.update(run(query), true);
        return registration;
    }

    synchronized void unregister(Registration registration) {
        registration.active = false;
        registrations.remove(registration);
    }

    /** Firestore value order: null, booleans, numbers, timestamps, strings, arrays, maps. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) {
            return ra < rb ? -1 : 1;
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        } else if (a instanceof Number) {
            // Both sides become doubles, so two differing longs beyond 2^53 can compare equal;
            // Firestore compares two integers exactly.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else if (a instanceof Timestamp) {
            return ((Timestamp) a).compareTo((Timestamp) b);
        } else if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        // Two lists or two maps compare equal here, whereas Firestore orders arrays element by
        // element and maps by their entries.
        return 0;
    }

    private static int rank(Object o) {
        if (o == null) return 0;
        if (o instanceof Boolean) return 1;
        if (o instanceof Number) return 2;
        if (o instanceof Timestamp) return 3;
        if (o instanceof String) return 4;
        if (o instanceof List) return 5;
        return 6;
    }

    final class Registration implements ListenerRegistration {
        final Query query;
        final EventListener<QuerySnapshot> listener;
        volatile boolean active = true;
        private List<QueryDocumentSnapshot> last;

        Registration(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        void update(List<QueryDocumentSnapshot> now, boolean initial) {
            if (!initial && now.equals(last)) {
                return;
            }
            last = now;
            final QuerySnapshot snapshot = new QuerySnapshot(now);
            StandInRuntime.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (active) {
                        listener.onEvent(snapshot, null);
                    }
                }
            });
        }

        @Override
        public void remove() {
            unregister(this);
        }
    }
}
