// Stand-in for com.google.firebase.functions.HttpsCallableReference (Cloud Functions). Known callables:
// "readCallStatusRecord" gives the signed-in user's CallStatusRecords/<uid> document (timestamps as
// {_seconds, _nanoseconds}, as a server function returns them; null when there is none) and fails without a
// signed-in user. Any other name fails with NOT_FOUND.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpsCallableReference {

    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call() {
        if (!"readCallStatusRecord".equals(name)) {
            // Cloud Functions fails calls with a FirebaseFunctionsException whose getCode() gives
            // NOT_FOUND or UNAUTHENTICATED; this stub uses a plain FirebaseException that carries
            // the code only as a message prefix.
            return Tasks.forException(new FirebaseException("NOT_FOUND: no function named " + name));
        }
        String uid = FirebaseAuth.getInstance().getUid();
        if (uid == null) {
            return Tasks.forException(new FirebaseException("UNAUTHENTICATED: readCallStatusRecord needs a signed-in user"));
        }
        return FirebaseFirestore.getInstance().collection("CallStatusRecords").document(uid).get()
                .continueWith(new Continuation<DocumentSnapshot, HttpsCallableResult>() {
                    @Override
                    public HttpsCallableResult then(Task<DocumentSnapshot> task) {
                        return new HttpsCallableResult(toJson(task.getResult().getData()));
                    }
                });
    }

    private static Object toJson(Object value) {
        if (value instanceof Timestamp) {
            HashMap<String, Object> time = new HashMap<>();
            time.put("_seconds", ((Timestamp) value).getSeconds());
            // Only whole milliseconds survive: 123,456,789 ns gives 123,000,000, unlike
            // Timestamp.getNanoseconds().
            time.put("_nanoseconds", (int) ((((Timestamp) value).toDate().getTime() % 1000) * 1000000));
            return time;
        } else if (value instanceof Map) {
            HashMap<String, Object> result = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                result.put((String) entry.getKey(), toJson(entry.getValue()));
            }
            return result;
        } else if (value instanceof List) {
            List<Object> result = new ArrayList<>();
            for (Object item : (List<?>) value) {
                result.add(toJson(item));
            }
            return result;
        }
        return value;
    }
}
