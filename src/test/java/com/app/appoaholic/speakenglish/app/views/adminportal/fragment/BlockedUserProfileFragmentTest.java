/*
 * Opens the admin portal straight on one user's profile, with the extras a chat list passes. A
 * first portal launch signs in the owner beforehand. Each test then drives one profile button
 * against the realtime database and Firestore. Every click idles the main looper so callbacks have
 * run before stored data or toasts are read. Searches and grants finish later still, so those
 * tests poll with Dashboard.waitFor. Static AppConstant values are reset after each test.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.paymenthistory.views.PaymentHistoryActivity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.views.activity.CallHistoryActivity;
import com.app.appoaholic.speakenglish.app.views.activity.ChatActivity;
import com.app.appoaholic.speakenglish.app.views.adminportal.activity.AdminPortalActivity;
import com.app.appoaholic.speakenglish.app.views.adminportal.activity.AdminPortalActivityTest;
import com.app.appoaholic.speakenglish.testing.Dashboard;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backendstandin.BackendServer;

/**
 * The admin portal opened on a user's profile, as the chat list and call history open it, by the owner
 * who has the portal from the drawer: moderation, the user's other screens, search by e-mail and a manual grant.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockedUserProfileFragmentTest {

    /**
     * ASHA is the profile shown at start. MEERA is the user reached by e-mail search.
     */
    private static final String ASHA = "Fem1AshaVermaUid00000000000A";
    private static final String MEERA = "Fem2MeeraNairUid000000000000";

    private AdminPortalActivity portal;
    /**
     * Kept so tests can read the fragment's userID, premiumFeatures and premiumPack directly.
     */
    private BlockedUserProfileFragment profile;

    @Before
    public void openAshasProfile() {
        // Started before any portal opens, ahead of the calls made during setup.
        BackendServer.start();
        // This first portal is opened only for its effects: the owner sign-in and the cached
        // premium listing.
        AdminPortalActivityTest.openPortal();
        // Fetches a user token, which resetStatics later clears from AppConstant.USER_TOKEN.
        MyApplication.getUserToken(null);
        shadowOf(Looper.getMainLooper()).idle();
        // Setting "from" to ChatList with a userID makes the portal open on the profile fragment
        // instead of its home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminPortalActivity.class)
                .putExtra("from", "ChatList").putExtra("userID", ASHA);
        portal = Robolectric.buildActivity(AdminPortalActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        profile = (BlockedUserProfileFragment) portal.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @After
    public void resetStatics() {
        AppConstant.isThisMe = false;
        // Cleared so the token fetched in setup does not carry into the next test.
        AppConstant.USER_TOKEN = null;
    }

    private void click(int id) {
        portal.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) portal.findViewById(id)).getText().toString();
    }

    @Test
    public void blockThenUnblockResetsTheAbuseCount() {
        // A status node is written first so the test can see the block remove it.
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER_STATUS).child(ASHA).child("status").setValue(2);
        click(R.id.btn_blockUser);
        // Blocking marks the user inactive and deletes the status node.
        assertEquals(false, Dashboard.read(AppConstant.DB_USER + "/" + ASHA + "/active"));
        assertNull(Dashboard.read(AppConstant.DB_USER_STATUS + "/" + ASHA));

        // Sets up an unblock: a blacklist entry plus a rating document with 21 abuses.
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER_BLACKLIST).child(ASHA).setValue(1L);
        Map<String, Object> rating = new HashMap<>();
        rating.put("totalRating", 7.0);
        rating.put("ratingCount", 2L);
        rating.put("totalAbuse", 21L);
        FirebaseFirestore.getInstance().collection("RatingReview").document(ASHA).set(rating);
        click(R.id.btn_unblockNow);

        // Unblocking restores active, removes the blacklist entry and sets totalAbuse to 0.
        // totalRating stays at 7.0, so only the abuse count is reset.
        assertEquals(true, Dashboard.read(AppConstant.DB_USER + "/" + ASHA + "/active"));
        assertNull(Dashboard.read(AppConstant.DB_USER_BLACKLIST + "/" + ASHA));
        DocumentSnapshot review = Dashboard.document(FirebaseFirestore.getInstance().collection("RatingReview").document(ASHA));
        assertEquals(0L, ((Number) review.getData().get("totalAbuse")).longValue());
        assertEquals(7.0, ((Number) review.getData().get("totalRating")).doubleValue(), 0);
    }

    @Test
    public void changeGenderFlipsTheShownUser() {
        // The profile starts with gender F, so one click stores M and reports Male in a toast.
        click(R.id.btn_changeGender);

        assertEquals("M", Dashboard.read(AppConstant.DB_USER + "/" + ASHA + "/gender"));
        assertEquals("Gender updated to Male", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondGenderChangeFlipsBack() {
        click(R.id.btn_changeGender);
        click(R.id.btn_changeGender);

        assertEquals("F", Dashboard.read(AppConstant.DB_USER + "/" + ASHA + "/gender"));
        // The label reads F again, so the fragment updates the copy it shows as well as the
        // database.
        assertEquals("F", text(R.id.tv_gender));
    }

    @Test
    public void genderChangeWaitsForAProfile() {
        // A user id with no stored profile. The portal field is replaced, while the profile field
        // still points at the first fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminPortalActivity.class)
                .putExtra("from", "ChatList").putExtra("userID", "NoProfileUid");
        portal = Robolectric.buildActivity(AdminPortalActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        click(R.id.btn_changeGender);

        // No user node appears, so the button writes nothing until a profile has loaded.
        assertNull(Dashboard.read(AppConstant.DB_USER + "/NoProfileUid"));
    }

    @Test
    public void buttonsOpenTheShownUsersScreens() {
        click(R.id.btn_showHistory);
        Intent history = shadowOf(portal).getNextStartedActivity();
        assertEquals(CallHistoryActivity.class.getName(), history.getComponent().getClassName());
        // Each screen receives the shown user's id in the "userID" extra.
        assertEquals(ASHA, history.getStringExtra("userID"));

        click(R.id.btn_paymentHistory);
        Intent payments = shadowOf(portal).getNextStartedActivity();
        assertEquals(PaymentHistoryActivity.class.getName(), payments.getComponent().getClassName());
        assertEquals(ASHA, payments.getStringExtra("userID"));

        click(R.id.btn_startChat);
        Intent chat = shadowOf(portal).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The group id is the fixed prefix of the expected value followed by the user id.
        assertEquals("1a1a1a" + ASHA, chat.getStringExtra("groupID"));
    }

    @Test
    public void complaintsListTheUsersReports() {
        Map<String, Object> report = new HashMap<>();
        report.put("name", "Ravi");
        report.put("email", "ravi@mail.example");
        report.put("feedback", "Rude");
        // Complaints sit in a subcollection named after the user id, under the
        // SpeakEnglish/AbusiveFeedback document.
        FirebaseFirestore.getInstance().collection("SpeakEnglish").document("AbusiveFeedback").collection(ASHA)
                .document("RaviUid").set(report);

        click(R.id.btn_complain);

        assertTrue(portal.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ComplainListFragment);
        RecyclerView list = portal.findViewById(R.id.rv_podcastList);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_tips_title);
        TextView desc = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_tips_desc);
        // Each row shows name(email) as the title and the feedback as the description.
        assertEquals("Ravi(ravi@mail.example)", title.getText().toString());
        assertEquals("Rude", desc.getText().toString());
    }

    @Test
    public void searchByEmailSwitchesToThatUser() {
        ((TextView) portal.findViewById(R.id.et_email)).setText("meera.nair@mail.example ");
        click(R.id.btn_searchUser);

        // The search finishes asynchronously, so the test polls until the shown name changes.
        Dashboard.waitFor(() -> "Meera Nair".equals(text(R.id.tv_name)));
        assertEquals(MEERA, text(R.id.tv_authID));
        // The fragment's userID switches as well, so later actions apply to the found user.
        assertEquals(MEERA, profile.userID);
    }

    @Test
    public void grantRecordsThePackForTheUser() {
        int gender = 0;
        // Finds the position of the GenderOneWeek pack by its id. The loop has no bound, so it
        // throws IndexOutOfBoundsException if the pack is not listed.
        while (!"GenderOneWeek".equals(profile.premiumFeatures.get(gender).getPaytmID())) {
            gender++;
        }
        profile.premiumPack.setSelection(gender);
        // Idling lets the spinner's selection callback run before the grant.
        shadowOf(Looper.getMainLooper()).idle();

        click(R.id.btn_activatePremium);
        // tv_enable in the confirmation dialog carries out the grant.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enable).performClick();

        Dashboard.waitFor(() -> ("Premium GenderOneWeek activated for " + ASHA).equals(ShadowToast.getTextOfLatestToast()));
        DocumentSnapshot purchase = Dashboard.document(FirebaseFirestore.getInstance().collection("PaytmRecords")
                .document(ASHA).collection("latest").document("GenderOneWeek"));
        // The record under PaytmRecords/<uid>/latest/<pack> stores the pack's special price as a
        // string amount.
        assertEquals(String.valueOf(profile.premiumFeatures.get(gender).getSpecialPrice()), purchase.getString("amount"));
    }
}
