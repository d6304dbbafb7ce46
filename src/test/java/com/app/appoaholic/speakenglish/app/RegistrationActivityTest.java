/*
 * Runs sign-in end to end. After email and password are entered, the test follows the started
 * intents through SplashScreen into DashboardNew. It then checks what sign-in wrote to the
 * realtime database, whether the admin menu entry shows, and that Call Now opens
 * CallScreenActivityNew. One test also logs out and signs a second user in within the same
 * process. Another checks that empty fields show a toast and sign nobody in. The static token and
 * isThisMe flag in AppConstant are reset after each test.
 */
package com.app.appoaholic.speakenglish.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.CallScreenActivityNew;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.activity.SplashScreen;
import com.app.appoaholic.speakenglish.testing.Dashboard;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backendstandin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    @After
    public void forgetToken() {
        // Both fields are static, so they would otherwise carry one test's signed-in state into
        // the next.
        AppConstant.USER_TOKEN = null;
        AppConstant.isThisMe = false;
    }

    @Test
    public void signInGoesThroughTheStartToACallAndLogoutLetsTheNextUserIn() {
        // The server answers the dashboard's calls, and granting RECORD_AUDIO lets Call Now open
        // the call screen rather than a permission request.
        BackendServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // what SuccessfulCallSyncer.storeSuccessfullCall kept from the anonymous session
        MyApplication.getTinyDB().putString("SuccessfulCall", "{\"Beginner\":{\"callCountSuccess\":3,\"callCountAll\":4,\"callDuration\":120}}");

        // Dashboard.OWNER is the account for which the admin portal menu item is expected to be
        // visible.
        DashboardNew dashboard = signIn(Dashboard.OWNER);
        String uid = FirebaseAuth.getInstance().getUid();
        assertEquals(Dashboard.OWNER, new UserEntity(dashboard).getEmail());
        assertEquals(Dashboard.OWNER, ((Map) read(ref(AppConstant.DB_USER).child(uid))).get("email"));
        // The stored JSON's Beginner counts must now sit under SUCCESSFUL_CALL_COUNT for this uid;
        // 3L because the database returns numbers as Long.
        assertEquals(3L, ((Map) read(ref(AppConstant.SUCCESSFUL_CALL_COUNT).child(uid).child("Beginner"))).get("callCountSuccess"));
        // Once the counts are uploaded, the local copy must be emptied so they are not sent twice.
        assertEquals("", MyApplication.getTinyDB().getString("SuccessfulCall"));
        assertTrue(dashboard.navigationView.getMenu().findItem(R.id.nav_adminportal).isVisible());
        assertEquals(CallScreenActivityNew.class.getName(), callNow(dashboard));

        // Logging out asks for confirmation; the dialog's tv_enable button confirms it, and idling
        // lets the sign-out finish.
        Dashboard.menu(dashboard, R.id.navigation_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enable).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After logout the app goes back to SplashScreen.
        assertEquals(SplashScreen.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        // A second sign-in in the same process must work, and this user must not see the admin
        // item.
        dashboard = signIn("learner@mail.example");
        String learner = FirebaseAuth.getInstance().getUid();
        // The new user gets a CallStatusRecords document during sign-in.
        assertTrue(Dashboard.document(FirebaseFirestore.getInstance().collection("CallStatusRecords").document(learner)).exists());
        assertFalse(dashboard.navigationView.getMenu().findItem(R.id.nav_adminportal).isVisible());
        assertEquals(CallScreenActivityNew.class.getName(), callNow(dashboard));
    }

    /** Signs in on the sign-in screen and follows the screens the app starts, through the splash, to the dashboard. */
    private static DashboardNew signIn(String email) {
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret");
        // The click starts sign-in, whose answer comes on another thread, so follow waits for the
        // splash intent instead of reading it at once.
        activity.findViewById(R.id.btn_signIn).performClick();
        SplashScreen splash = follow(activity, SplashScreen.class);
        DashboardNew dashboard = follow(splash, DashboardNew.class);
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(dashboard).getNextStartedActivity() != null) ;
        return dashboard;
    }

    /** The screen that the given one started, waiting for answers that come from other threads. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Peek, not get, so the intent stays queued for the next line to take.
        Dashboard.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails when the app went to any screen other than the expected one.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String callNow(DashboardNew dashboard) {
        // Page 0 of the dashboard's view pager holds the Call Now button.
        dashboard.dashboardViewpagerAdapter.getItem(0).getView().findViewById(R.id.btn_callNow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the class the click started, letting the test compare it with
        // CallScreenActivityNew.
        return shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void emptyCredentialsDoNotSignIn() {
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();

        // Both fields are left empty, so the click should stop at validation.
        activity.findViewById(R.id.btn_signIn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // No user is signed in, no screen is started, and the invalid-credentials toast is shown.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.invalid_credentials), ShadowToast.getTextOfLatestToast());
    }

    private static DatabaseReference ref(String root) {
        return FirebaseDatabase.getInstance().getReference().child(root);
    }

    private static Object read(DatabaseReference ref) {
        // The "unread" sentinel tells a callback that never came apart from a node that holds
        // null.
        final Object[] value = {"unread"};
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        // Single-value listeners are answered on the main looper, so idling delivers the value
        // before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }
}
