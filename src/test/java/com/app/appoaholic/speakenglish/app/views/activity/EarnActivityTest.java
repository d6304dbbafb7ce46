package com.app.appoaholic.speakenglish.app.views.activity;

import static com.app.appoaholic.speakenglish.app.views.activity.CallHistoryActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.BaseApplication;

/** Earning credits by watching a rewarded video. */
@RunWith(RobolectricTestRunner.class)
public class EarnActivityTest {

    @Test
    public void rewardedVideoAddsTenCredits() {
        String me = FirebaseAuth.getInstance().signInWithEmailAndPassword("earner" + System.nanoTime() + "@mail.example", "secret")
                .getResult().getUser().getUid();
        DatabaseReference credits = FirebaseDatabase.getInstance().getReference().child(AppConstant.SUCCESSFUL_CALL_COUNT).child(me).child("TotalCredits");
        credits.setValue(20L);
        // The ads engine as the splash starts it; Remote Config answers from its defaults (fetched a moment ago).
        Context context = RuntimeEnvironment.getApplication();
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(context);
        context.getSharedPreferences("frc_" + context.getString(R.string.google_app_id) + "_firebase_settings", Context.MODE_PRIVATE)
                .edit().putLong("last_fetch_time_in_millis", System.currentTimeMillis()).commit();
        BaseApplication.mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        final AdsHandler splash = new AdsHandler(Robolectric.buildActivity(Activity.class).setup().get());
        splash.initRemoteConfig(null);
        waitFor(() -> splash.interstitialAds != null);

        EarnActivity earn = Robolectric.buildActivity(EarnActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20 Credits", earn.totalCredit.getText().toString());

        earn.findViewById(R.id.btn_viewAds).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30 Credits", earn.totalCredit.getText().toString());
        final Object[] stored = new Object[1];
        credits.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                stored[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30L, stored[0]);
    }
}
