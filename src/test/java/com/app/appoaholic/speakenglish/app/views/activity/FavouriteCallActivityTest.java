/*
 * Robolectric tests of FavouriteCallActivity backed by Firestore under SpeakEnglish. Adding a
 * favourite starts the call history for a result and asks for a nickname. It then writes two
 * documents, the nickname under the user's FavouritesCaller and the caller's FCM token under that
 * caller's FavouritesFollowers, keyed by the user. Removal deletes both. The failure test checks
 * that a missing token or a refused write ends the progress dialog with an error toast and stores
 * no favourite.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.appoaholic.speakenglish.R;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Favourite callers: picked from the call history with a nickname, listed, removed. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteCallActivityTest {

    private String me;
    /**
     * A single Firestore instance is shared by setup, the helpers and the tests.
     */
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Before
    public void signIn() {
        // Each test signs in a fresh user; the FCMTokens/friend document written next gives caller
        // "friend" the token copied into the follower record.
        me = FirebaseAuth.getInstance().signInWithEmailAndPassword("fan" + System.nanoTime() + "@mail.example", "secret")
                .getResult().getUser().getUid();
        // The other user's device registered its token.
        db.collection("FCMTokens").document("friend").set(new HashMap<>(Map.of("fcmToken", "friend-token")));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DocumentSnapshot doc(String collection, String id) {
        // The "A/B" argument is split into document A under SpeakEnglish and subcollection B, so
        // doc("FavouritesCaller/" + me, "friend") reads SpeakEnglish/FavouritesCaller/me/friend;
        // an argument without a slash throws ArrayIndexOutOfBoundsException.
        DocumentSnapshot snapshot = db.collection("SpeakEnglish").document(collection.split("/")[0])
                .collection(collection.split("/")[1]).document(id).get().getResult();
        return snapshot;
    }

    private static TextView row(FavouriteCallActivity activity, int position) {
        // The row must be laid out, or findViewHolderForAdapterPosition returns null and this
        // throws.
        return (TextView) activity.callerRecycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_wordName);
    }

    @Test
    public void callerPickedFromTheCallHistoryIsAddedWithItsNickname() {
        // One CallHistory record with otherID "friend" gives the history screen a single row to
        // pick.
        Map<String, Object> call = new HashMap<>();
        call.put("otherID", "friend");
        call.put("duration", 90);
        call.put("hangupCondition", "Self");
        call.put("datetime", Timestamp.now());
        db.collection("SpeakEnglish").document("CallHistory").collection(me).document("call1").set(call);
        FavouriteCallActivity favourites = Robolectric.buildActivity(FavouriteCallActivity.class).setup().get();
        idle();
        // With no favourites yet, the empty-state layout shows.
        assertEquals(View.VISIBLE, favourites.noDataLayout.getVisibility());

        favourites.findViewById(R.id.btn_addCallers).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(favourites).getNextStartedActivityForResult();
        // The add button starts the call history for a result with request code 100.
        assertEquals(100, pick.requestCode);
        CallHistoryActivity history = Robolectric.buildActivity(CallHistoryActivity.class, pick.intent).setup().get();
        idle();
        // In this pick mode the row's favourite control is visible; clicking it finishes the
        // history with RESULT_OK.
        View addRow = history.callList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ln_favLayout);
        assertEquals(View.VISIBLE, addRow.getVisibility());
        addRow.performClick();
        idle();
        assertTrue(history.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());

        // Passing the history's result intent back to the favourites screen opens the nickname
        // dialog.
        shadowOf(favourites).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(history).getResultIntent());
        Dialog nickname = ShadowDialog.getLatestDialog();
        ((EditText) nickname.findViewById(R.id.et_nickname)).setText("Buddy");
        nickname.findViewById(R.id.btn_save).performClick();
        idle();

        // Saving writes the nickname under the user's FavouritesCaller, copies the friend's token
        // under FavouritesFollowers/friend, shows "Buddy" in the list and hides the empty layout.
        assertEquals("Buddy", doc("FavouritesCaller/" + me, "friend").getString("NickName"));
        assertEquals("friend-token", doc("FavouritesFollowers/friend", me).getString("fcmToken"));
        assertEquals("Buddy", row(favourites, 0).getText().toString());
        assertEquals(View.GONE, favourites.noDataLayout.getVisibility());
    }

    @Test
    public void favouriteIsListedAndRemoved() {
        // Both sides of an existing favourite are seeded before the screen opens.
        db.collection("SpeakEnglish").document("FavouritesCaller").collection(me).document("friend")
                .set(new HashMap<>(Map.of("NickName", "Buddy")));
        db.collection("SpeakEnglish").document("FavouritesFollowers").collection("friend").document(me)
                .set(new HashMap<>(Map.of("fcmToken", "friend-token", "nickName", "Fan")));
        FavouriteCallActivity favourites = Robolectric.buildActivity(FavouriteCallActivity.class).setup().get();
        idle();
        assertEquals("Buddy", row(favourites, 0).getText().toString());

        // Delete asks for confirmation, and tv_delete confirms it: both documents go, the adapter
        // empties and the empty layout returns.
        favourites.callerRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        idle();

        assertFalse(doc("FavouritesCaller/" + me, "friend").exists());
        assertFalse(doc("FavouritesFollowers/friend", me).exists());
        assertEquals(0, favourites.callerAdapter.getItemCount());
        assertEquals(View.VISIBLE, favourites.noDataLayout.getVisibility());
    }

    /** Picks the caller on the call history (as its result) and saves the nickname. */
    private static void add(FavouriteCallActivity favourites, String callerId) {
        favourites.findViewById(R.id.btn_addCallers).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(favourites).getNextStartedActivityForResult();
        // Hands back a result carrying userID directly instead of going through the history
        // screen.
        shadowOf(favourites).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("userID", callerId));
        Dialog nickname = ShadowDialog.getLatestDialog();
        ((EditText) nickname.findViewById(R.id.et_nickname)).setText("Pal");
        nickname.findViewById(R.id.btn_save).performClick();
        idle();
    }

    /** A caller with no token, or a save the server refuses: the wait ends and the user is told. */
    @Test
    public void failedAddEndsTheWaitAndSaysSo() {
        FavouriteCallActivity favourites = Robolectric.buildActivity(FavouriteCallActivity.class).setup().get();
        idle();
        // "stranger" has no FCMTokens document, so the add fails: no "ProgressDialog" fragment
        // remains and some_thing_wrong is the latest toast.
        add(favourites, "stranger");
        assertNull(favourites.getSupportFragmentManager().findFragmentByTag("ProgressDialog"));
        assertEquals(favourites.getString(R.string.some_thing_wrong), ShadowToast.getTextOfLatestToast());

        // refuse makes Firestore reject writes under this path; resetting the toasts makes the
        // next assertion check only this attempt.
        db.refuse("SpeakEnglish/FavouritesFollowers");
        ShadowToast.reset();
        add(favourites, "friend");
        assertNull(favourites.getSupportFragmentManager().findFragmentByTag("ProgressDialog"));
        assertEquals(favourites.getString(R.string.some_thing_wrong), ShadowToast.getTextOfLatestToast());
        // When the follower write is refused, no FavouritesCaller document is left either.
        assertFalse(doc("FavouritesCaller/" + me, "friend").exists());
    }
}
