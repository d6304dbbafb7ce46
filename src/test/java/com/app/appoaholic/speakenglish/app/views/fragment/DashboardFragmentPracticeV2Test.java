/*
 * Drives the practice tab of DashboardNew and its features. Speaker levels are gated by successful
 * call counts in the realtime database. The gender choice sits behind the gender plan and the
 * block check. Excluded countries are stored in TinyDB, and the tab also has a quiz enrollment
 * dialog and a native ad slot. Each test seeds its data, opens the dashboard with open(), clicks
 * views inside the practice fragment and reads the next activity the dashboard started. close()
 * tears the dashboard down and restores the AppConstant values a test changed.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.vending.billing.PlayStoreStandIn;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.CallRecordStatusEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.views.activity.CountryListActivity;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.activity.FavouriteCallActivity;
import com.app.appoaholic.speakenglish.app.views.activity.PremiumNewActivity;
import com.app.appoaholic.speakenglish.dailyquiz.views.activity.QuizActivity;
import com.app.appoaholic.speakenglish.testing.Dashboard;
import com.app.appoaholic.speakenglish.testing.PlayStore;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The practice page, the dashboard's first tab: levels, gender, excluded countries, quiz card, native ad. */
@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentPracticeV2Test {

    private Application app;
    private String uid;
    private ActivityController<DashboardNew> controller;
    private DashboardNew dashboard;
    private DashboardFragmentPracticeV2 practice;

    /**
     * Each test gets its own account from a unique e-mail. getResult is read at once, so the
     * sign-in task is expected to be complete on return.
     */
    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        PlayStore.install(app);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        uid = FirebaseAuth.getInstance().signInWithEmailAndPassword("practice" + System.nanoTime() + "@mail.example", "secret")
                .getResult().getUser().getUid();
    }

    @After
    public void close() {
        // Runs the lifecycle down only when a test opened the dashboard.
        if (controller != null) controller.pause().stop().destroy();
        AppConstant.isNativeEnabled = false;
        // Restores the static ad flag and level so one test's choice does not reach the next.
        AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Beginner;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open() {
        controller = Robolectric.buildActivity(DashboardNew.class).setup();
        dashboard = controller.get();
        idle();
        // The practice fragment is page 0 of the pager. The loop after this line drains activities
        // started while opening, so nextStarted later sees only what the test's own clicks start.
        practice = (DashboardFragmentPracticeV2) dashboard.dashboardViewpagerAdapter.getItem(0);
        while (shadowOf(dashboard).getNextStartedActivity() != null) ;
    }

    private void click(int id) {
        practice.getView().findViewById(id).performClick();
        idle();
    }

    /**
     * Returns the class name of the next started activity, or null when nothing was started.
     */
    private String nextStarted() {
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Path is SUCCESSFUL_CALL_COUNT/<uid>/<level>/callCountSuccess.
     */
    private static DatabaseReference successfulCalls(String uid, String level) {
        return FirebaseDatabase.getInstance().getReference().child(AppConstant.SUCCESSFUL_CALL_COUNT).child(uid).child(level).child("callCountSuccess");
    }

    @Test
    public void levelsOpenAfterTwentySuccessfulCallsBelowThem() {
        // Twenty beginner calls meet the threshold for Intermediate. Three intermediate calls fall
        // short of it for Advance.
        successfulCalls(uid, "Beginner").setValue(20);
        successfulCalls(uid, "Intermediate").setValue(3);
        open();

        click(R.id.tv_intermediate);
        assertEquals(AppConstant.SpeakerLevel.Intermediate, practice.speakerLevel);

        // Advance needs twenty intermediate calls (or the plan): the restriction dialog offers the plan.
        click(R.id.tv_advance);
        Dialog restriction = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.speak_to_intermediate), ((TextView) restriction.findViewById(R.id.tense_name)).getText().toString());
        restriction.findViewById(R.id.ln_getitNow).performClick();
        idle();
        // The dialog's get-it-now opens the premium screen and closes the dialog.
        assertEquals(PremiumNewActivity.class.getName(), nextStarted());
        assertFalse(restriction.isShowing());
    }

    @Test
    public void aUserWithoutGenderIsAskedForIt() {
        java.util.Map<String, Object> user = new java.util.HashMap<>();
        user.put("email", "practice@mail.example");
        user.put("active", true);
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER).child(uid).setValue(user);
        // Built without open(), whose drain loop would discard the intent this test checks.
        controller = Robolectric.buildActivity(DashboardNew.class).setup();
        dashboard = controller.get();
        // Two seconds of looper time let the profile read and any delayed check finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(com.app.appoaholic.speakenglish.app.views.activity.GenderSelectionActivity.class.getName(), nextStarted());
    }

    @Test
    public void genderChoiceNeedsTheGenderPlan() {
        open();
        RadioButton female = practice.getView().findViewById(R.id.rb_female);
        // Without the gender plan, picking a gender opens the premium screen and reverts the
        // choice to any.
        female.performClick();
        idle();
        assertEquals(PremiumNewActivity.class.getName(), nextStarted());
        assertFalse(female.isChecked());
        assertTrue(((RadioButton) practice.getView().findViewById(R.id.rb_any)).isChecked());
    }

    /** Call now with a chosen gender checks the user as the levels do: a blocked user gets no call. */
    @Test
    public void callNowWithAGenderStopsABlockedUser() {
        // Setup: an owned weekly gender subscription, a stored call record with outgoingCallCount
        // 2 and remainingCallDuration 300, and a user node with gender M and active false.
        PlayStoreStandIn.addOwnedPurchase("gender_subscription_weekly");
        MyApplication.getTinyDB().putString(CallRecordStatusEntity.CallRecord_Status_PrefKey, "{\"outgoingCallCount\":2,\"remainingCallDuration\":300}");
        java.util.Map<String, Object> user = new java.util.HashMap<>();
        user.put("gender", "M");
        user.put("active", false);
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER).child(uid).setValue(user);
        open();
        dashboard.fetchInAppListing(null);
        // Waits until the listing is cached and the billing processor reports the subscription, so
        // the female choice is accepted.
        Dashboard.waitFor(() -> !MyApplication.getTinyDB().getString("inappListing").isEmpty()
                && dashboard.bp.isSubscribed("gender_subscription_weekly"));
        click(R.id.rb_female);
        assertTrue(((RadioButton) practice.getView().findViewById(R.id.rb_female)).isChecked());

        click(R.id.btn_callNow);
        // No screen starts; the blocked toast is shown instead.
        assertNull(nextStarted());
        assertEquals(app.getString(R.string.user_blocked), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void excludedCountriesLineAndItsListsOpen() {
        MyApplication.getTinyDB().putString("excludedCountries", "[{\"code\":\"np\",\"name\":\"Nepal\"},{\"code\":\"in\",\"name\":\"India\"}]");
        open();
        // The line shows the stored country codes joined by commas, in stored order.
        assertEquals("np,in", ((TextView) practice.getView().findViewById(R.id.tv_excludedCountries)).getText().toString());

        click(R.id.tv_editExcludedCoutnries);
        assertEquals(CountryListActivity.class.getName(), nextStarted());
        click(R.id.rl_FavoriteCallerLayout);
        assertEquals(FavouriteCallActivity.class.getName(), nextStarted());
    }

    @Test
    public void quizCardEnrollsOnceThenOpensTheQuiz() {
        open();
        // The first tap starts nothing and shows the enrollment dialog. Accepting it opens the
        // quiz and stores isQuizSubscribed, after which a tap opens the quiz directly.
        click(R.id.quizLayout);
        assertNull(nextStarted());
        ShadowDialog.getLatestDialog().findViewById(R.id.ln_getitNow).performClick();
        idle();
        assertEquals(QuizActivity.class.getName(), nextStarted());
        assertTrue(MyApplication.getTinyDB().getBoolean("isQuizSubscribed"));

        click(R.id.quizLayout);
        assertEquals(QuizActivity.class.getName(), nextStarted());
    }

    @Test
    public void nativeAdFillsItsPlaceholderWhenEnabled() {
        // close() sets this back to false.
        AppConstant.isNativeEnabled = true;
        open();
        FrameLayout placeholder = practice.getView().findViewById(R.id.fl_adplaceholder);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertTrue(placeholder.getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void noNativeAdWhenDisabled() {
        open();
        // With the flag left false, the placeholder is hidden.
        assertEquals(View.GONE, practice.getView().findViewById(R.id.fl_adplaceholder).getVisibility());
    }
}
