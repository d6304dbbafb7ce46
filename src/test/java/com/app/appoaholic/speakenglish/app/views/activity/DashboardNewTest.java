/*
 * Robolectric tests of DashboardNew, the shell with pages, drawer, online toggle, back handling,
 * logout and rating prompt. Each test signs in a fresh user, builds the activity through open()
 * and drives it through menu selection, clicks, back presses and realtime-database writes. It
 * reads results back through read() and document(). The controller field holds the live activity
 * so close() can tear it down after each test; tests that destroy it themselves null it so it is
 * not destroyed twice. TinyDB and SharedData carry the flags both sides see: "launch_call", the
 * call quota and the rating-prompt flag.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.CallRecordStatusEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The dashboard shell: toolbar and pages, drawer, online toggle, back and logout, rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class DashboardNewTest {

    private Application app;
    private String uid;
    private ActivityController<DashboardNew> controller;
    private DashboardNew dashboard;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        // getResult() is read at once, which needs the sign-in task already complete; uid keys
        // both the realtime status node and the Firestore documents checked later.
        uid = FirebaseAuth.getInstance().signInWithEmailAndPassword("learner" + System.nanoTime() + "@mail.example", "secret")
                .getResult().getUser().getUid();
        idle();
    }

    @After
    public void close() {
        // controller is null when a test has already destroyed the activity, so it is skipped
        // here.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Today's quota as the server last gave it (see CallRecordStatusEntity). */
    private static void freeCallsLeft() {
        // With this quota stored (outgoingCallCount 2, remainingCallDuration 300) the toggle goes
        // online; without it the tests expect the premium screen instead.
        MyApplication.getTinyDB().putString(CallRecordStatusEntity.CallRecord_Status_PrefKey, "{\"outgoingCallCount\":2,\"remainingCallDuration\":300}");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DashboardNew open() {
        controller = Robolectric.buildActivity(DashboardNew.class).setup();
        dashboard = controller.get();
        idle();
        // What the pages start on their own (the practice page's microphone request) is not under test here.
        while (shadowOf(dashboard).getNextStartedActivity() != null) ;
        return dashboard;
    }

    private String nextStarted() {
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        // Gives the component class name, the action for an implicit intent with no component, or
        // null when nothing was started.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    private void drawerItem(int id) {
        // The listener is called directly with the menu item instead of tapping the drawer; idling
        // afterwards lets started intents and dialogs be queued.
        dashboard.onNavigationItemSelected(dashboard.navigationView.getMenu().findItem(id));
        idle();
    }

    private static Object read(String... path) {
        // The "unread" sentinel stays if the listener never fires, which tells a missing callback
        // apart from a null value at the path.
        final Object[] value = {"unread"};
        com.google.firebase.database.DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        // Each argument becomes one child segment, so read(DB_USER_STATUS, uid) reads
        // DB_USER_STATUS/uid.
        for (String p : path) ref = ref.child(p);
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot s) {
                value[0] = s.getValue();
            }

            @Override
            public void onCancelled(DatabaseError e) {
            }
        });
        // The single-value listener is delivered on the main looper, so idling before the return
        // is what fills value[0].
        idle();
        return value[0];
    }

    private static Map<String, Object> document(String collection, String id) {
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> task =
                FirebaseFirestore.getInstance().collection(collection).document(id).get();
        idle();
        // getData() is null for a missing document, which the feedback test uses to show nothing
        // was written.
        return task.getResult().getData();
    }

    @Test
    public void pagesFollowTheBottomNavigationAndTheToolbarNamesThem() {
        open();
        TextView title = dashboard.findViewById(R.id.toolbarTitle);
        assertEquals(app.getString(R.string.practice_now), title.getText().toString());
        // Five pages; the settings item moves the pager to index 4.
        assertEquals(5, dashboard.dashboardViewpagerAdapter.getCount());

        dashboard.bottomNavigationView.setSelectedItemId(R.id.navigation_setting);
        idle();
        assertEquals(4, dashboard.viewPager.getCurrentItem());
        assertEquals(app.getString(R.string.nav_setting), title.getText().toString());

        dashboard.bottomNavigationView.setSelectedItemId(R.id.navigation_chat);
        idle();
        assertEquals(app.getString(R.string.word_of_the_day), title.getText().toString());

        // Back goes to the first page before it can leave.
        dashboard.onBackPressed();
        assertEquals(0, dashboard.viewPager.getCurrentItem());
        assertEquals(app.getString(R.string.practice_now), title.getText().toString());
    }

    @Test
    public void backPressedTwiceLeaves() {
        open();
        dashboard.onBackPressed();
        // On page 0 the first back only shows the click_twice_exist toast, and the second one
        // finishes the activity.
        assertEquals(app.getString(R.string.click_twice_exist), ShadowToast.getTextOfLatestToast());
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void drawerAndToolbarOpenTheirScreens() {
        open();
        drawerItem(R.id.nav_faq);
        Intent faq = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(FAQActivity.class.getName(), faq.getComponent().getClassName());
        FAQActivity faqActivity = Robolectric.buildActivity(FAQActivity.class, faq).setup().get();
        // The FAQ screen, built from the started intent, loads its URL into the webview on
        // creation.
        assertEquals("https://faq.example/", shadowOf((android.webkit.WebView) faqActivity.findViewById(R.id.webview)).getLastLoadedUrl());
        drawerItem(R.id.nav_setting);
        assertEquals(ProfileActivity.class.getName(), nextStarted());
        dashboard.findViewById(R.id.toolbarProfileIcon).performClick();
        assertEquals(ProfileActivity.class.getName(), nextStarted());
        drawerItem(R.id.nav_callhistory);
        assertEquals(CallHistoryActivity.class.getName(), nextStarted());
        drawerItem(R.id.nav_history);
        Intent words = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(WordListActivity.class.getName(), words.getComponent().getClassName());
        assertEquals("History", words.getStringExtra("from"));
        drawerItem(R.id.nav_support);
        assertEquals(ChatActivity.class.getName(), nextStarted());
        dashboard.navigationView.getHeaderView(0).findViewById(R.id.premiumLayout).performClick();
        assertEquals(PremiumNewActivity.class.getName(), nextStarted());

        drawerItem(R.id.nav_privacy);
        // Privacy, share and rate start implicit intents, so they are checked by data string or
        // action rather than by component class.
        assertEquals("https://privacy.example/policy", shadowOf(dashboard).getNextStartedActivity().getDataString());
        drawerItem(R.id.nav_share);
        Intent share = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the share intent; the text it shares ends with the package name.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(app.getPackageName()));
        drawerItem(R.id.nav_rate);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(dashboard).getNextStartedActivity().getDataString());
        // The admin portal item stays hidden from everyone but the owner.
        assertFalse(dashboard.navigationView.getMenu().findItem(R.id.nav_adminportal).isVisible());
    }

    @Test
    public void feedbackIsSavedOnlyWhenWritten() {
        open();
        drawerItem(R.id.nav_feedback);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with no text shows invalid_feedback and writes no UserFeedback document.
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals(app.getString(R.string.invalid_feedback), ShadowToast.getTextOfLatestToast());
        assertNull(document("UserFeedback", uid));

        ((EditText) dialog.findViewById(R.id.et_youFeedback)).setText("More beginners please");
        dialog.findViewById(R.id.tv_submit).performClick();
        idle();
        // The written document is keyed by uid with the text under "feedback", and a successful
        // submit dismisses the dialog.
        assertEquals("More beginners please", document("UserFeedback", uid).get("feedback"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logoutReturnsToTheSplash() {
        open();
        drawerItem(R.id.navigation_logout);
        // Clicking tv_enable in the logout dialog signs the user out and starts SplashScreen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enable).performClick();
        idle();
        assertEquals(SplashScreen.class.getName(), nextStarted());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void goingOnlineNeedsMicrophoneAndFreeCallsLeft() {
        open();
        TriStateToggleButton toggle = dashboard.findViewById(R.id.toggle_status);
        TextView status = dashboard.findViewById(R.id.tv_status);

        // No microphone: the user stays offline (the practice page has already asked for it).
        toggle.performClick();
        // With RECORD_AUDIO not granted, the click leaves the status offline and launch_call
        // false.
        idle();
        assertEquals(app.getString(R.string.offline), status.getText().toString());
        assertFalse(MyApplication.getTinyDB().getBoolean("launch_call"));
        // Turning the toggle off again means the next click asks to go online once more.
        toggle.setToggleOff();

        // No free calls left: the premium screen opens instead.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With the microphone but no stored quota, the click opens PremiumNewActivity, puts the
        // toggle back to off and writes nothing at DB_USER_STATUS/uid.
        toggle.performClick();
        idle();
        assertEquals(PremiumNewActivity.class.getName(), nextStarted());
        assertEquals(TriStateToggleButton.ToggleStatus.off, toggle.getToggleStatus());
        assertNull(read(AppConstant.DB_USER_STATUS, uid));

        freeCallsLeft();
        // With quota stored, going online sets launch_call and writes status 2 under the user's
        // node; the database returns whole numbers as Long, hence 2L.
        toggle.performClick();
        idle();
        assertEquals(app.getString(R.string.online), status.getText().toString());
        assertTrue(MyApplication.getTinyDB().getBoolean("launch_call"));
        assertEquals(2L, ((Map) read(AppConstant.DB_USER_STATUS, uid)).get("status"));

        // Clicking again goes offline, clears launch_call and removes the status node, so read
        // gives null.
        toggle.performClick();
        idle();
        assertEquals(app.getString(R.string.offline), status.getText().toString());
        assertFalse(MyApplication.getTinyDB().getBoolean("launch_call"));
        assertNull(read(AppConstant.DB_USER_STATUS, uid));
    }

    @Test
    public void onlineAtLaunchIsRestoredAndWatchedByTheJob() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        freeCallsLeft();
        // launch_call set before open makes the dashboard restore the online state at start,
        // setting SharedData's check-online flag and a positive last-online time.
        MyApplication.getTinyDB().putBoolean("launch_call", true);
        open();
        SharedData sharedData = new SharedData(app);
        assertEquals(2L, ((Map) read(AppConstant.DB_USER_STATUS, uid)).get("status"));
        assertTrue(sharedData.isCheckOnlineStatus());
        assertTrue(sharedData.getLastOnlineTime() > 0);
        assertEquals(app.getString(R.string.online), ((TextView) dashboard.findViewById(R.id.tv_status)).getText().toString());

        // Leaving without "stay online in background" takes the user offline.
        controller.pause().stop().destroy();
        controller = null;
        assertNull(read(AppConstant.DB_USER_STATUS, uid));
        assertFalse(sharedData.isCheckOnlineStatus());
    }

    @Test
    public void anIncomingCallRequestRings() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        open();
        freeCallsLeft();
        Map<String, Object> request = new java.util.HashMap<>();
        request.put("id", "caller");
        request.put("s", 0);
        // A request node with "id" and s=0 under DB_CALLREQUEST_STATUS/uid makes the open
        // dashboard start IncomingCallScreenActivity, with CallerID taken from "id".
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_CALLREQUEST_STATUS).child(uid).setValue(request);
        idle();
        Intent ring = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(com.app.appoaholic.speakenglish.IncomingCallScreenActivity.class.getName(), ring.getComponent().getClassName());
        assertEquals("caller", ring.getStringExtra("CallerID"));

        // a closed dashboard no longer answers requests
        controller.pause().stop().destroy();
        controller = null;
        request.put("id", "second caller");
        // After destroy, the same write starts nothing, so the dashboard's listener on this path
        // is gone.
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_CALLREQUEST_STATUS).child(uid).setValue(request);
        idle();
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void ratingPromptAfterCallsSavesLowRatingFeedback() {
        SharedData sharedData = new SharedData(app);
        // A flag set before open is consumed on start, set back to false, without the prompt
        // appearing.
        sharedData.setShowAppRatingDialog(true);
        open();
        assertFalse(sharedData.isShowAppRatingDialog());
        // The second flagged call reaches the prompt's event count.
        sharedData.setShowAppRatingDialog(true);
        // Setting the flag again and cycling pause and resume shows the rating AlertDialog, whose
        // view is the RatingBar.
        controller.pause().resume();
        idle();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        RatingBar stars = (RatingBar) shadowOf(prompt).getView();
        // Two stars opens a second dialog asking for feedback; its positive button writes an
        // AppRating document with the text and the rating.
        stars.setRating(2);
        idle();
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(feedback).getView()).setText("Calls drop");
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Map<String, Object> rating = document("AppRating", uid);
        assertEquals("Calls drop", rating.get("feedback"));
        // The stored rating is read as a Number and compared as a double with zero tolerance, so
        // any numeric type holding 2 passes.
        assertEquals(2.0, ((Number) rating.get("rating")).doubleValue(), 0);
    }
}
