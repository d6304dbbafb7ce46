/*
 * Exercises the Retrofit calls of APIClient against a BackendServer started before each test. Each
 * test uses a freshly signed-in user whose ID token is stored in AppConstant.USER_TOKEN. Every
 * call goes through run, which enqueues it with a GenericApiResponse listener and records into an
 * Outcome which of the three callbacks fired. It then pumps the main looper until one fires or ten
 * seconds pass. Tests check the parsed body, an error string matched against a status code prefix,
 * or a connection failure. The server's quiz clock is reset after each test so a fixed clock does
 * not carry over.
 */
package com.app.appoaholic.speakenglish.app.API;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.appoaholic.speakenglish.app.paytm.PaytmConstants;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.dailyquiz.modal.QuestionEntity;
import com.app.appoaholic.speakenglish.dailyquiz.modal.QuestionResponseEntity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backendstandin.BackendServer;
import retrofit2.Call;

/**
 * The app's backend calls, made as the app makes them (APIClient + GenericApiResponse, answers on
 * the main thread), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class APIClientTest {

    private String uid;

    @Before
    public void signIn() {
        // The server is started before sign-in so that every call below has somewhere to go.
        BackendServer.start();
        String email = "learner" + System.nanoTime() + "@mail.example";
        // getResult on an unfinished Task throws, so this line needs the sign-in task to be
        // complete when it returns.
        uid = FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret").getResult().getUser().getUid();
        // as MyApplication.getUserToken keeps it
        AppConstant.USER_TOKEN = FirebaseAuth.getInstance().getCurrentUser().getIdToken(true).getResult().getToken();
    }

    @After
    public void resetQuizClock() {
        // Restores the real clock after rightAnswerChangesTodaysQuizState pins it, so later tests
        // see the current day.
        BackendServer.quizClock = Clock.systemDefaultZone();
    }

    @Test
    public void manualGrantComesBackAsValidPurchase() {
        // Asks the server for a manual grant of the GenderOneWeek product at amount "99"; only the
        // presence of a message string is checked.
        Outcome<JsonObject> grant = run(APIClient.getInstance().updateManualPurchase(uid, "GenderOneWeek", "99"));
        assertNotNull(grant.body.get("message").getAsString());

        // The grant must then show up as the user's only Paytm record.
        JsonArray records = run(APIClient.getInstance().getPaytmRecords(uid)).body;
        assertEquals(1, records.size());
        JsonObject record = records.get(0).getAsJsonObject();
        assertEquals("GenderOneWeek", record.get("inappID").getAsString());
        // 7 * 24 * 60 * 60 = 604800 seconds, one week of validity.
        assertEquals(7 * 24 * 60 * 60, record.get("validityDuration").getAsLong());
        // Age is the server's current time minus the purchase time, both timestamp objects with a
        // _seconds field. For a grant just made it is near zero, so it must be below the
        // 604800-second validity.
        long age = record.get("currentTime").getAsJsonObject().get("_seconds").getAsLong()
                - record.get("purchasedDate").getAsJsonObject().get("_seconds").getAsLong();
        assertTrue(age < record.get("validityDuration").getAsLong());
    }

    @Test
    public void callQuotaOpensForTodayAndFollowsTheAppsCount() {
        // The second argument is the string "null", not a null reference.
        JsonObject first = run(APIClient.getInstance().getCallRecordList(uid, "null")).body;
        // The first fetch for a user with no record opens today's quota at 3 outgoing calls and
        // 600 free seconds.
        assertEquals(3, first.get("outgoingCallCount").getAsInt());
        assertEquals(600, first.get("remainingFreeDuration").getAsLong());
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(first.get("lastDate").getAsJsonObject().get("_seconds").getAsLong() * 1000);
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(first.get("currentDate").getAsJsonObject().get("_seconds").getAsLong() * 1000);
        // Only the day of year is compared, so the stored lastDate must fall on the same day as
        // the server's currentDate.
        assertEquals(last.get(Calendar.DAY_OF_YEAR), current.get(Calendar.DAY_OF_YEAR));

        // what CallRecordStatusEntity writes after a call
        Map<String, Object> used = new HashMap<>();
        used.put("outgoingCallCount", 2);
        used.put("remainingFreeDuration", 480L);
        // The update is written straight to Firestore, not through the API, so the next fetch must
        // return what is stored rather than reopen the quota.
        FirebaseFirestore.getInstance().collection("CallStatusRecords").document(uid).update(used);

        JsonObject after = run(APIClient.getInstance().getCallRecordList(uid, "null")).body;
        assertEquals(2, after.get("outgoingCallCount").getAsInt());
        assertEquals(480, after.get("remainingFreeDuration").getAsLong());
    }

    @Test
    public void orderIsSignedFromItsFields() {
        // The order id is the plan name plus the current milliseconds, so repeated runs do not
        // share an id.
        String orderId = "GenderOneWeek_" + System.currentTimeMillis();
        JsonObject signed = run(APIClient.getInstance().generatePaytemChecksumProduction(APIConstants.GENERATE_CHECKSUM_PRODUCTION,
                PaytmConstants.merchantID, orderId, uid, PaytmConstants.channelID, "99", PaytmConstants.website,
                PaytmConstants.industryType, PaytmConstants.callbackURL + orderId)).body;
        JsonObject other = run(APIClient.getInstance().generatePaytemChecksumProduction(APIConstants.GENERATE_CHECKSUM_PRODUCTION,
                PaytmConstants.merchantID, orderId, uid, PaytmConstants.channelID, "199", PaytmConstants.website,
                PaytmConstants.industryType, PaytmConstants.callbackURL + orderId)).body;
        // The checksum string is expected to be 64 characters long.
        assertEquals(64, signed.get("checksum").getAsString().length());
        // The two requests differ only in amount ("99" against "199"), so different checksums show
        // that the amount is part of what is signed.
        assertTrue(!signed.get("checksum").getAsString().equals(other.get("checksum").getAsString()));
    }

    @Test
    public void registeredUserIsFoundByEmail() {
        // as GenderSelectionActivity registers the user
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER).child(uid)
                .setValue(Collections.singletonMap("email", "found@mail.example"));

        // Lookup by email returns the uid under which the user node was written.
        assertEquals(uid, run(APIClient.getInstance().getUserID("found@mail.example")).body.get("userID").getAsString());
        // An email with no user node comes back through onError with a message starting with 404.
        assertTrue(run(APIClient.getInstance().getUserID("nobody@mail.example")).error.startsWith("404"));
    }

    @Test
    public void followersAreCounted() {
        // One follower document sits under FavouritesFollowers in a subcollection named by the
        // uid, which is what the count should find.
        FirebaseFirestore.getInstance().collection("SpeakEnglish").document("FavouritesFollowers").collection(uid)
                .document("follower1").set(Collections.singletonMap("nickName", "Sam"));

        // The body here is a plain string, and it must report exactly one follower.
        assertEquals("Notified 1 followers", run(APIClient.getInstance().notifyFavouriteFollowers(uid)).body);
    }

    @Test
    public void rightAnswerChangesTodaysQuizState() {
        // noon of a fixed day: the quiz is open
        BackendServer.quizClock = Clock.fixed(LocalDateTime.of(2026, 2, 2, 12, 0).toInstant(ZoneOffset.UTC), ZoneOffset.UTC);
        QuestionResponseEntity before = run(APIClient.getInstance().getTodayQuizQuestion(uid)).body;
        // Before any answer, the question stat must be 2 and the question detail must be present.
        assertEquals(2, before.getQuestionStat());
        QuestionEntity question = before.getQuestionDetail();

        // Sends back the question's own answer with the flag true, so the server records a right
        // answer.
        run(APIClient.getInstance().updateQuizAnswer(uid, question.getQuestionID(), question.getAnswer(), true,
                "Anonymous", "NA", 3000));

        // After the right answer, today's stat for the same user must read 5.
        assertEquals(5, run(APIClient.getInstance().getTodayQuizQuestion(uid)).body.getQuestionStat());
    }

    @Test
    public void requestWithoutUserTokenIsRefused() {
        // Clearing the token makes the next request go out without it.
        AppConstant.USER_TOKEN = null;

        Outcome<JsonArray> outcome = run(APIClient.getInstance().getPaytmRecords(uid));

        assertNull(outcome.body);
        // The server refuses with a message starting with 401, reported through onError, so body
        // stays null.
        assertTrue(outcome.error.startsWith("401"));
    }

    @Test
    public void unreachableServerIsConnectionFailure() {
        // Nothing listens on loopback port 1, so the request fails before any HTTP answer and only
        // onConnectionFailed fires.
        Outcome<JsonArray> outcome = run(APIClient.getInstance("http://127.0.0.1:1/").getPaytmRecords(uid));

        assertNull(outcome.error);
        assertNotNull(outcome.failure);
    }

    /**
     * Holds the result of one call: whichever callback fires stores its argument in its own field
     * and sets done, which run polls.
     */
    private static final class Outcome<T> {
        T body;
        String error;
        String failure;
        boolean done;
    }

    /**
     * Turns an async Retrofit call into a blocking one for the test; the answer comes from
     * whichever listener method GenericApiResponse calls.
     */
    private static <T> Outcome<T> run(Call<T> call) {
        final Outcome<T> outcome = new Outcome<>();
        call.enqueue(new GenericApiResponse<>(new GenericApiResponse.GenericApiResponseListener<T>() {
            @Override
            public void onSuccess(T response) {
                outcome.body = response;
                outcome.done = true;
            }

            @Override
            public void onError(String message) {
                outcome.error = message;
                outcome.done = true;
            }

            @Override
            public void onConnectionFailed(String message) {
                outcome.failure = message;
                outcome.done = true;
            }
        }));
        // Ten seconds of real time is the limit before the test fails with "no answer".
        long end = System.currentTimeMillis() + 10000;
        while (!outcome.done && System.currentTimeMillis() < end) {
            // GenericApiResponse's callbacks arrive on the main looper, so they run only when it
            // is idled; the 5 ms sleep gives the network thread time.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Failing here, rather than returning an empty Outcome, keeps a hung call from showing up
        // as a null-body assertion later.
        assertTrue("no answer", outcome.done);
        return outcome;
    }
}
