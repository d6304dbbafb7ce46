// Stand-in for the app's own backend, the server behind APIClient (which can't be had): a small working
// replacement with exactly the endpoints the app calls, listening on APIConstants.BACKEND_HOST at
// APIConstants.BACKEND_PORT; it also stands in for Paytm's order-status server (PaytmConstants.orderStatusURL
// points here). It answers from stored state: call quotas in Firestore CallStatusRecords/{uid}, purchases in
// Firestore PaytmRecords/{uid}/latest and /history, users in the Realtime Database node Users, the orders it
// signed and Paytm's reports on those paid, the quiz data file quiz-questions.json and the answers given today.
// The quiz's day and time of day come from quizClock (the system clock unless a test sets another).
package backendstandin;

import com.app.appoaholic.speakenglish.app.API.APIConstants;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.InAppConstants;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class BackendServer {

    /** Daily allowance without a talk-time purchase, and with one. */
    private static final int FREE_CALL_COUNT = 3;
    private static final long FREE_CALL_DURATION = 600;
    private static final int TALKTIME_CALL_COUNT = 100;
    private static final long TALKTIME_CALL_DURATION = 24 * 60 * 60;

    /** The checksum endpoints (APIConstants.GENERATE_CHECKSUM_PRODUCTION / _STAG by default). */
    private static final String CHECKSUM = "generateChecksum";
    private static final String CHECKSUM_STAGING = "generateChecksumStaging";
    /** Paytm's order-status call: APIConstants.PAYTM_ORDER_STATUS under PaytmConstants.orderStatusURL. */
    private static final String ORDER_STATUS = "order/" + APIConstants.PAYTM_ORDER_STATUS;

    /** The merchant key orders are signed with. */
    private static final String MERCHANT_KEY = "backend-standin-merchant-key";

    /** One server per JVM: a server left by another class loader (a Robolectric sandbox) is replaced. */
    private static final String SERVER_PROPERTY = "backendstandin.server";

    private static HttpServer server;
    private static final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    /** Paytm's reports on the orders paid, by order id. */
    private static final Map<String, Map<String, String>> paidOrders = new ConcurrentHashMap<>();
    /** Quiz answers by day, then by user. */
    private static final Map<LocalDate, Map<String, JsonObject>> quizAnswers = new ConcurrentHashMap<>();
    private static JsonObject quiz;
    /** The clock the quiz's day and its opening hours are read from. */
    public static volatile Clock quizClock = Clock.systemDefaultZone();

    private BackendServer() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            Object previous = System.getProperties().get(SERVER_PROPERTY);
            if (previous instanceof HttpServer) {
                ((HttpServer) previous).stop(0);
            }
            try (InputStream in = BackendServer.class.getResourceAsStream("/quiz-questions.json")) {
                quiz = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            HttpServer created = HttpServer.create(new InetSocketAddress(APIConstants.BACKEND_HOST, APIConstants.BACKEND_PORT), 0);
            created.createContext("/", BackendServer::handle);
            created.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "backend-standin");
                thread.setDaemon(true);
                return thread;
            }));
            created.start();
            System.getProperties().put(SERVER_PROPERTY, created);
            server = created;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement body;
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> params = params(exchange);
            if (!path.equals(APIConstants.PAYTM_CALLBACK) && !path.equals(ORDER_STATUS) && caller(exchange.getRequestHeaders().getFirst("Authorization")) == null) {
                status = 401;
                body = message("No valid user token");
            } else {
                body = route(path, params);
                if (body == null) {
                    status = 404;
                    body = message("Not found: " + path);
                }
            }
        } catch (RequestException e) {
            status = e.status;
            body = message(e.getMessage());
        } catch (Exception e) {
            status = 500;
            body = message(String.valueOf(e));
        }
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonElement route(String path, Map<String, String> p) throws Exception {
        switch (path) {
            case APIConstants.GET_CALL_RECORD_LIST:
                return callRecordList(required(p, "uid"), p.get("purchaseType"));
            case APIConstants.GET_PAYTM_RECORDS:
                return paytmRecords(required(p, "uid"));
            case APIConstants.PAYTM_CALLBACK:
                return paytmCallback(p);
            case APIConstants.GET_USER_ID:
                return userID(required(p, "email"));
            case APIConstants.UPDATE_MANUAL_PURCHASE:
                return manualPurchase(required(p, "userID"), required(p, "paytmID"), p.get("amount"));
            case APIConstants.NOTIFY_FAVOURITE_FOLLOWERS:
                return notifyFollowers(required(p, "uid"));
            case APIConstants.GET_TODAY_QUIZ_QUESTION:
                return todayQuiz(required(p, "uid"));
            case APIConstants.UPDATE_QUIZ_ANSWER:
                return quizAnswer(p);
            default:
                if (path.equals(CHECKSUM) || path.equals(CHECKSUM_STAGING)) {
                    return checksum(p);
                }
                if (path.equals(ORDER_STATUS)) {
                    // This stub reads only ORDERID and answers any caller. Paytm's own
                    // order-status API also expects the merchant id and a checksum over the
                    // request, and this stub checks neither.
                    return orderStatus(required(p, "ORDERID"));
                }
                return null;
        }
    }

    /**
     * The user the ID token belongs to: the user signed in on this device (the Auth stand-in of this process)
     * when the token is theirs, else null.
     */
    private static FirebaseUser caller(String authorization) throws Exception {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (authorization == null || !authorization.startsWith("Bearer ") || user == null) {
            return null;
        }
        String token = await(user.getIdToken(false)).getToken();
        return authorization.substring("Bearer ".length()).equals(token) ? user : null;
    }

    // ---------------------------------------------------------------- call records

    /**
     * The user's quota document; a missing one is opened for today with the allowance the purchase type
     * gives. The app deletes a document from an earlier day and asks again.
     */
    private static JsonObject callRecordList(String uid, String purchaseType) throws Exception {
        DocumentSnapshot snapshot = await(FirebaseFirestore.getInstance().collection("CallStatusRecords").document(uid).get());
        Map<String, Object> data = snapshot.exists() ? snapshot.getData() : null;
        if (data == null) {
            boolean talkTime = purchaseType != null && !purchaseType.isEmpty() && !purchaseType.equals("null");
            data = new HashMap<>();
            data.put("lastDate", Timestamp.now());
            data.put("outgoingCallCount", talkTime ? TALKTIME_CALL_COUNT : FREE_CALL_COUNT);
            data.put("remainingFreeDuration", talkTime ? TALKTIME_CALL_DURATION : FREE_CALL_DURATION);
            data.put("purchaseType", String.valueOf(purchaseType));
            await(FirebaseFirestore.getInstance().collection("CallStatusRecords").document(uid).set(data));
        }
        JsonObject result = new JsonObject();
        result.add("lastDate", timestamp(data.get("lastDate")));
        result.add("currentDate", timestamp(Timestamp.now()));
        result.addProperty("outgoingCallCount", ((Number) data.get("outgoingCallCount")).intValue());
        result.addProperty("remainingFreeDuration", ((Number) data.get("remainingFreeDuration")).longValue());
        return result;
    }

    // ---------------------------------------------------------------- purchases

    /** Every latest purchase of the user, with the server's current time to judge validity by. */
    private static JsonArray paytmRecords(String uid) throws Exception {
        QuerySnapshot snapshot = await(FirebaseFirestore.getInstance().collection("PaytmRecords").document(uid).collection("latest").get());
        JsonArray result = new JsonArray();
        for (DocumentSnapshot document : snapshot.getDocuments()) {
            JsonObject record = new JsonObject();
            for (Map.Entry<String, Object> field : document.getData().entrySet()) {
                record.add(field.getKey(), json(field.getValue()));
            }
            if (!record.has("inappID") || record.get("inappID").isJsonNull()) {
                record.addProperty("inappID", document.getId());
            }
            record.add("currentTime", timestamp(Timestamp.now()));
            result.add(record);
        }
        return result;
    }

    /** Signs an order: SHA-256 over its fields in key order and the merchant key. The order is kept. */
    private static JsonObject checksum(Map<String, String> p) throws Exception {
        String orderId = required(p, "ORDER_ID");
        required(p, "MID");
        required(p, "CUST_ID");
        required(p, "TXN_AMOUNT");
        String checksum = sign(p);
        Map<String, String> order = new TreeMap<>(p);
        order.put("CHECKSUMHASH", checksum);
        orders.put(orderId, order);
        JsonObject result = new JsonObject();
        result.addProperty("checksum", checksum);
        result.addProperty("ORDER_ID", orderId);
        result.addProperty("payt_STATUS", "1");
        return result;
    }

    /**
     * Paytm's report on an order signed here (its CALLBACK_URL). A successful payment of the signed amount
     * becomes the customer's purchase of the product named by the order id ("<paytmID>_<millis>").
     */
    private static JsonObject paytmCallback(Map<String, String> p) throws Exception {
        String orderId = p.containsKey("ORDERID") ? p.get("ORDERID") : required(p, "ORDER_ID");
        Map<String, String> order = orders.get(orderId);
        if (order == null) {
            throw new RequestException(404, "Unknown order " + orderId);
        }
        if (!"TXN_SUCCESS".equalsIgnoreCase(p.get("STATUS"))) {
            return message("Order " + orderId + " not paid");
        }
        if (p.get("TXNAMOUNT") != null && Double.parseDouble(p.get("TXNAMOUNT")) != Double.parseDouble(order.get("TXN_AMOUNT"))) {
            throw new RequestException(400, "Amount does not match order " + orderId);
        }
        String inappId = orderId.substring(0, Math.max(orderId.lastIndexOf('_'), 0));
        recordPurchase(order.get("CUST_ID"), inappId, required(p, "TXNID"), order.get("TXN_AMOUNT"), orderId,
                p.get("PAYMENTMODE"), "Paytm");
        orders.remove(orderId);
        paidOrders.put(orderId, p);
        return message("Order " + orderId + " recorded");
    }

    /**
     * Paytm's order-status answer: the transaction's fields for an order reported paid, else TXN_FAILURE for
     * an order signed here and not paid, or for an order unknown here.
     */
    private static JsonObject orderStatus(String orderId) {
        Map<String, String> report = paidOrders.get(orderId);
        if (report != null) {
            return new Gson().toJsonTree(report).getAsJsonObject();
        }
        Map<String, String> order = orders.get(orderId);
        JsonObject result = new JsonObject();
        result.addProperty("ORDERID", orderId);
        result.addProperty("TXNAMOUNT", order == null ? "" : order.get("TXN_AMOUNT"));
        result.addProperty("TXNID", "");
        result.addProperty("TXNDATE", "");
        result.addProperty("STATUS", "TXN_FAILURE");
        result.addProperty("RESPCODE", order == null ? "334" : "141");
        result.addProperty("RESPMSG", order == null ? "Invalid Order Id." : "User has not completed transaction.");
        return result;
    }

    private static JsonObject manualPurchase(String userID, String paytmID, String amount) throws Exception {
        long now = System.currentTimeMillis();
        recordPurchase(userID, paytmID, "MANUAL_" + now, amount == null ? "" : amount, paytmID + "_" + now, "Manual", "Manual");
        return message("Premium " + paytmID + " activated for " + userID);
    }

    /** Writes the purchase as the user's latest for the product and into the history. */
    private static void recordPurchase(String uid, String inappId, String tranId, String amount, String orderId,
                                       String paymentMode, String gateway) throws Exception {
        Map<String, Object> record = new HashMap<>();
        record.put("tranID", tranId);
        record.put("amount", amount);
        record.put("paymentMode", paymentMode);
        record.put("paymentGateway", gateway);
        record.put("orderID", orderId);
        record.put("inappID", inappId);
        record.put("validityDuration", InAppConstants.getPaytmValidity(inappId));
        record.put("extra1", "NA");
        record.put("extra2", "NA");
        record.put("extra3", "NA");
        record.put("purchasedDate", Timestamp.now());
        record.put("currentTime", Timestamp.now());
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        await(db.collection("PaytmRecords").document(uid).collection("history").document(String.valueOf(System.currentTimeMillis())).set(record));
        await(db.collection("PaytmRecords").document(uid).collection("latest").document(inappId).set(record));
    }

    // ---------------------------------------------------------------- users

    /** The uid of the registered user (Realtime Database node Users) with this e-mail. */
    private static JsonObject userID(String email) throws Exception {
        DataSnapshot users = readOnce(AppConstant.DB_USER);
        if (users != null) {
            for (DataSnapshot user : users.getChildren()) {
                Object stored = user.child("email").getValue();
                if (stored != null && email.equalsIgnoreCase(String.valueOf(stored))) {
                    JsonObject result = new JsonObject();
                    result.addProperty("userID", user.getKey());
                    return result;
                }
            }
        }
        throw new RequestException(404, "No user with e-mail " + email);
    }

    /** Tells the users who keep uid as a favourite that uid is here: answers how many they are. */
    private static JsonPrimitive notifyFollowers(String uid) throws Exception {
        QuerySnapshot followers = await(FirebaseFirestore.getInstance().collection("SpeakEnglish").document("FavouritesFollowers").collection(uid).get());
        return new JsonPrimitive("Notified " + followers.getDocuments().size() + " followers");
    }

    // ---------------------------------------------------------------- daily quiz

    /**
     * Today's quiz as the user sees it: 1 not started, 2 open to play, 3 closed and results not yet out,
     * 4 winners out, 5 answered right, 6 answered wrong (the last two while it is open).
     */
    private static JsonObject todayQuiz(String uid) {
        LocalDateTime clock = LocalDateTime.now(quizClock);
        LocalDate today = clock.toLocalDate();
        LocalTime now = clock.toLocalTime();
        JsonObject result = new JsonObject();
        result.add("questionDetail", todayQuestion(today));
        JsonObject answer = answers(today).get(uid);
        if (now.isBefore(time("opensAt"))) {
            result.addProperty("questionStat", 1);
            result.addProperty("message", "Today's quiz opens at " + quiz.get("opensAt").getAsString());
        } else if (now.isBefore(time("closesAt"))) {
            if (answer == null) {
                result.addProperty("questionStat", 2);
                result.addProperty("message", "Today's quiz is open until " + quiz.get("closesAt").getAsString());
            } else {
                boolean right = answer.get("status").getAsBoolean();
                result.addProperty("questionStat", right ? 5 : 6);
                result.addProperty("message", "Winners are published at " + quiz.get("resultsAt").getAsString());
            }
        } else if (now.isBefore(time("resultsAt"))) {
            result.addProperty("questionStat", 3);
            result.addProperty("message", "Winners are published at " + quiz.get("resultsAt").getAsString());
        } else {
            result.addProperty("questionStat", 4);
            result.addProperty("message", "Today's winners");
            result.add("playerList", winners(today));
        }
        return result;
    }

    private static JsonObject quizAnswer(Map<String, String> p) {
        LocalDateTime clock = LocalDateTime.now(quizClock);
        LocalDate today = clock.toLocalDate();
        LocalTime now = clock.toLocalTime();
        if (now.isBefore(time("opensAt")) || !now.isBefore(time("closesAt"))) {
            throw new RequestException(409, "Today's quiz is not open");
        }
        String uid = required(p, "uid");
        String questionID = required(p, "questionID");
        if (!questionID.equals(todayQuestion(today).get("questionID").getAsString())) {
            throw new RequestException(409, "Not today's question: " + questionID);
        }
        JsonObject player = new JsonObject();
        player.addProperty("playerID", uid);
        player.addProperty("name", p.containsKey("name") ? p.get("name") : "Anonymous");
        player.addProperty("answer", required(p, "answer"));
        player.addProperty("status", Boolean.parseBoolean(p.get("status")));
        player.addProperty("imageUrl", p.containsKey("imageUrl") ? p.get("imageUrl") : "NA");
        player.addProperty("timeTaken", Long.parseLong(required(p, "timeTaken")));
        JsonObject first = answers(today).putIfAbsent(uid, player);
        return message(first == null ? "Answer recorded" : "Answer already recorded");
    }

    /** The question of the day, taken in turn from the data file; its id is the date as yyyyMMdd. */
    private static JsonObject todayQuestion(LocalDate day) {
        JsonArray questions = quiz.getAsJsonArray("questions");
        JsonObject question = questions.get((int) Math.floorMod(day.toEpochDay(), (long) questions.size())).getAsJsonObject().deepCopy();
        question.addProperty("questionID", String.valueOf(day.getYear() * 10000L + day.getMonthValue() * 100 + day.getDayOfMonth()));
        return question;
    }

    /** Right answers, fastest first. */
    private static JsonArray winners(LocalDate day) {
        List<JsonObject> right = new ArrayList<>();
        for (JsonObject player : answers(day).values()) {
            if (player.get("status").getAsBoolean()) {
                right.add(player);
            }
        }
        right.sort((a, b) -> Long.compare(a.get("timeTaken").getAsLong(), b.get("timeTaken").getAsLong()));
        JsonArray result = new JsonArray();
        int count = quiz.get("winnerCount").getAsInt();
        for (int i = 0; i < right.size() && i < count; i++) {
            result.add(right.get(i));
        }
        return result;
    }

    private static Map<String, JsonObject> answers(LocalDate day) {
        return quizAnswers.computeIfAbsent(day, d -> new ConcurrentHashMap<>());
    }

    private static LocalTime time(String key) {
        return LocalTime.parse(quiz.get(key).getAsString());
    }

    // ---------------------------------------------------------------- helpers

    private static String sign(Map<String, String> fields) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(fields).entrySet()) {
            text.append(field.getKey()).append('=').append(field.getValue()).append('|');
        }
        text.append(MERCHANT_KEY);
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** A Firestore time as the Admin SDK writes it in JSON. */
    private static JsonObject timestamp(Object value) {
        Timestamp time = (Timestamp) value;
        JsonObject result = new JsonObject();
        result.addProperty("_seconds", time.getSeconds());
        result.addProperty("_nanoseconds", (time.toDate().getTime() - time.getSeconds() * 1000L) * 1000000L);
        return result;
    }

    private static JsonElement json(Object value) {
        if (value instanceof Timestamp) {
            return timestamp(value);
        }
        return new Gson().toJsonTree(value);
    }

    private static JsonObject message(String text) {
        JsonObject result = new JsonObject();
        result.addProperty("message", text);
        return result;
    }

    private static String required(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new RequestException(400, "Missing " + name);
        }
        return value;
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseInto(params, exchange.getRequestURI().getRawQuery());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseInto(params, body.toString("UTF-8"));
        } else if (contentType != null && contentType.startsWith("application/json")) {
            for (Map.Entry<String, JsonElement> field : JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject().entrySet()) {
                params.put(field.getKey(), field.getValue().getAsString());
            }
        }
        return params;
    }

    private static void parseInto(Map<String, String> params, String encoded) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    private static <T> T await(Task<T> task) throws Exception {
        return Tasks.await(task, 10, TimeUnit.SECONDS);
    }

    private static DataSnapshot readOnce(String node) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<DataSnapshot> result = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference().child(node).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                result.set(dataSnapshot);
                done.countDown();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                done.countDown();
            }
        });
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("Realtime Database did not answer");
        }
        return result.get();
    }

    private static final class RequestException extends RuntimeException {
        final int status;

        RequestException(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
