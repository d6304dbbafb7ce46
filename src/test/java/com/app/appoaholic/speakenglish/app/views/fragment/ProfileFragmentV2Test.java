/*
 * Exercises the profile and settings page through ProfileActivity against the realtime database,
 * Firestore and the app's TinyDB preferences. Each test signs in a fresh account and saves an
 * active local UserEntity before open builds the activity. close tears the activity down and
 * clears the static user token. Tests seed data with db, which walks a child path from the
 * database root, and read it back with read, which idles so its one-shot listener has fired.
 * Assertions compare the page's text views, the stored switch choices and the user's status node.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.views.activity.CountryListActivity;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.activity.ProfileActivity;
import com.app.appoaholic.speakenglish.testing.PlayStore;
import com.android.vending.billing.PlayStoreStandIn;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import backendstandin.BackendServer;

/** The profile and settings page, as the drawer's "settings" (ProfileActivity) shows it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentV2Test {

    private Application app;
    private String uid;
    /**
     * Set by open and nulled by tests that destroy the page themselves, so close only tears down a
     * page that is still alive.
     */
    private ActivityController<ProfileActivity> controller;
    private ProfileActivity profile;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        PlayStore.install(app);
        uid = FirebaseAuth.getInstance().signInWithEmailAndPassword("profile" + System.nanoTime() + "@mail.example", "secret")
                .getResult().getUser().getUid();
        // An active local user by default; anInactiveUserStaysOffInTheBackground overwrites it
        // with an inactive one.
        UserEntity user = new UserEntity();
        user.setActive(true);
        user.save(app);
    }

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
        // USER_TOKEN is static; clearing it keeps the token set in
        // swipeToRefreshShowsTodaysCallQuota out of later tests.
        AppConstant.USER_TOKEN = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ProfileActivity open() {
        controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        profile = controller.get();
        idle();
        return profile;
    }

    private String text(int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    private static DatabaseReference db(String... path) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        for (String p : path) ref = ref.child(p);
        return ref;
    }

    private static Object read(String... path) {
        // "unread" stays in place if the listener never fires, so a missing callback isn't
        // mistaken for null, which means the node is absent.
        final Object[] value = {"unread"};
        db(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot s) {
                value[0] = s.getValue();
            }

            @Override
            public void onCancelled(DatabaseError e) {
            }
        });
        idle();
        return value[0];
    }

    /**
     * Shape of one level's call record: successful calls, all calls, and call duration.
     */
    private static Map<String, Object> record(long success, long all, long duration) {
        Map<String, Object> record = new HashMap<>();
        record.put("callCountSuccess", success);
        record.put("callCountAll", all);
        record.put("callDuration", duration);
        return record;
    }

    @Test
    public void showsCallsCreditsAndTrainerTimeAndPromotesAfterTwentySuccesses() {
        // Beginner with 20 successful calls out of 25; 20 is the count the unlock text asks for,
        // so the page moves the user up a level.
        db(AppConstant.SUCCESSFUL_CALL_COUNT, uid, "Beginner").setValue(record(20, 25, 600));
        db(AppConstant.SUCCESSFUL_CALL_COUNT, uid, "TotalCredits").setValue(7);
        db(AppConstant.TRAINER_DURATION, uid).setValue(45);
        open();

        // The level has moved up and a new Intermediate record starts at zero successes, so
        // progress shows 0 / 20 again.
        assertEquals("Intermediate", text(R.id.tv_currentLevel));
        assertEquals(0L, read(AppConstant.SUCCESSFUL_CALL_COUNT, uid, "Intermediate", "callCountSuccess"));
        assertEquals("0 / 20 Successful Calls", text(R.id.tv_successfulCall));
        // The unlock text is formatted with 20 calls, the current level and the next one.
        assertEquals(app.getString(R.string.step_back_unlock, "20", "Intermediate", "Advance"), text(R.id.tv_unlockRemaining));
        // The total comes from callCountAll, 25, not from the 20 successes.
        assertEquals("25 " + app.getString(R.string.calls), text(R.id.tv_totalCall));
        assertEquals("7 Credit", text(R.id.tv_totalCredits));
        assertEquals("45", text(R.id.tv_trainerDuration));
    }

    @Test
    public void aNewUserStartsAsBeginner() {
        // With no call record at all the page starts the user at the first level.
        open();
        assertEquals("Beginner", text(R.id.tv_currentLevel));
        assertEquals(app.getString(R.string.step_back_unlock, "20", "Beginner", "Intermediate"), text(R.id.tv_unlockRemaining));
    }

    @Test
    public void switchesKeepTheUsersChoices() {
        db(AppConstant.DB_USER, uid).setValue(new UserEntity(app));
        open();
        profile.findViewById(R.id.sw_launchCall).performClick();
        idle();
        assertTrue(MyApplication.getTinyDB().getBoolean("launch_call"));
        // Turning launch call on also writes a status node for the user whose status field is 2.
        assertEquals(2L, ((Map) read(AppConstant.DB_USER_STATUS, uid)).get("status"));

        profile.findViewById(R.id.sw_callSameLevel).performClick();
        assertTrue(MyApplication.getTinyDB().getBoolean("isSpecificLevelCallOnly"));

        // Staying online in the background is kept when the page closes, and leaving the dashboard then keeps the user online.
        profile.findViewById(R.id.sw_backgroundCall).performClick();
        // The page is closed here, so controller is nulled to keep close from tearing it down a
        // second time.
        controller.pause().stop().destroy();
        controller = null;
        // A new UserEntity reads the saved local state, so this shows the choice was stored when
        // the page closed.
        assertTrue(new UserEntity(app).isBackgroundEnabled());
        ActivityController<DashboardNew> dashboard = Robolectric.buildActivity(DashboardNew.class).setup();
        idle();
        // Destroying the dashboard with background calls on must leave the status at 2.
        dashboard.pause().stop().destroy();
        idle();
        assertEquals(2L, ((Map) read(AppConstant.DB_USER_STATUS, uid)).get("status"));
        // the page, opened again, shows the switch as the user left it
        open();
        assertTrue(((android.widget.Switch) profile.findViewById(R.id.sw_backgroundCall)).isChecked());
    }

    @Test
    public void launchCallOffTakesTheUserOfflineAndStopsBackgroundCalls() {
        // Launch call starts on, so the click below turns it off.
        MyApplication.getTinyDB().putBoolean("launch_call", true);
        open();
        // Background calls are switched on first so the test can see them forced off.
        profile.findViewById(R.id.sw_backgroundCall).performClick();
        profile.findViewById(R.id.sw_launchCall).performClick();
        idle();
        assertFalse(MyApplication.getTinyDB().getBoolean("launch_call"));
        // Turning launch call off removes the status node entirely, so read returns null rather
        // than "unread".
        assertNull(read(AppConstant.DB_USER_STATUS, uid));
        assertFalse(((android.widget.Switch) profile.findViewById(R.id.sw_backgroundCall)).isChecked());
    }

    @Test
    public void countryPickerResultNamesTheExcludedCountries() {
        open();
        assertTrue(((android.widget.RadioButton) profile.findViewById(R.id.rb_none)).isChecked());
        profile.findViewById(R.id.rb_country).performClick();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tv_selectCountry).getVisibility());
        profile.findViewById(R.id.iv_countrySelect).performClick();
        idle();
        // The picker is started for a result, so it is taken from the for-result queue.
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(CountryListActivity.class.getName(), picker.getComponent().getClassName());

        // The page reads the chosen countries from TinyDB when the result arrives, so they are
        // written there first and the result intent itself stays empty.
        MyApplication.getTinyDB().putString("excludedCountries", "[{\"code\":\"np\",\"name\":\"Nepal\"},{\"code\":\"in\",\"name\":\"India\"}]");
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent());
        // Names are joined with a comma and no space, in stored order.
        assertEquals("Nepal,India", text(R.id.tv_selectCountry));

        // "None" clears the list.
        profile.findViewById(R.id.rb_none).performClick();
        assertEquals("", MyApplication.getTinyDB().getString("excludedCountries"));
        assertEquals(View.GONE, profile.findViewById(R.id.tv_selectCountry).getVisibility());
    }

    @Test
    public void countryPickerResultReachesThePageWithoutAPlayStore() {
        // Removing this service before the page opens leaves bp null; the picker result must still
        // reach the page.
        shadowOf(app.getPackageManager()).removeService(new ComponentName("com.android.vending", PlayStoreStandIn.class.getName()));
        open();
        assertNull(profile.bp);
        profile.findViewById(R.id.rb_country).performClick();
        profile.findViewById(R.id.iv_countrySelect).performClick();
        idle();
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;

        MyApplication.getTinyDB().putString("excludedCountries", "[{\"code\":\"np\",\"name\":\"Nepal\"}]");
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent());
        assertEquals("Nepal", text(R.id.tv_selectCountry));
    }

    @Test
    public void anInactiveUserStaysOffInTheBackground() {
        UserEntity user = new UserEntity(app);
        user.setActive(false);
        user.setBackgroundEnabled(true);
        user.save(app);
        db(AppConstant.DB_USER, uid).setValue(user);
        open();

        Switch background = profile.findViewById(R.id.sw_backgroundCall);
        // Stored as inactive with background calls enabled, the page shows the switch disabled and
        // unchecked and writes no status node.
        assertFalse(background.isEnabled());
        assertFalse(background.isChecked());
        assertNull(read(AppConstant.DB_USER_STATUS, uid));
    }

    @Test
    public void swipeToRefreshShowsTodaysCallQuota() throws Exception {
        // The refresh calls the backend with the user's ID token, so the server is started and a
        // fresh token is put in the static field first.
        BackendServer.start();
        AppConstant.USER_TOKEN = FirebaseAuth.getInstance().getCurrentUser().getIdToken(true).getResult().getToken();
        Map<String, Object> quota = new HashMap<>();
        // lastDate is now, so this record is today's quota with 4 outgoing calls.
        quota.put("lastDate", Timestamp.now());
        quota.put("outgoingCallCount", 4);
        quota.put("remainingFreeDuration", 540);
        FirebaseFirestore.getInstance().collection("CallStatusRecords").document(uid).set(quota);
        open();

        // The refresh listener is a private field of SwipeRefreshLayout, so it is read by
        // reflection and called as a swipe would call it.
        SwipeRefreshLayout swipe = profile.findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The reply arrives off the main thread, so the text is polled up to 100 times at 50 ms,
        // about five seconds, with an idle between checks.
        for (int i = 0; i < 100 && !"4".equals(text(R.id.tv_callrecord_count)); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("4", text(R.id.tv_callrecord_count));
        // Once the count is shown, the refreshing indicator must have been stopped.
        assertFalse(swipe.isRefreshing());
    }
}
