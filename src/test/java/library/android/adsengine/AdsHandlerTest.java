package library.android.adsengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsHandlerTest {
    private static final String BOARDING = "com.app.appoaholic.speakenglish.app.views.activity.BoardingActivity";
    private Activity activity;
    private final List<String> callbacks = new ArrayList<>();
    private final IAdsInteractionComplete record = new IAdsInteractionComplete() {
        @Override
        public void onAdsInteractionComplition(boolean shown, boolean accepted) {
            callbacks.add(shown + "," + accepted);
        }
    };

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // removeAds lasts for the process; each test starts as a new one.
        Field removed = AdsHandler.class.getDeclaredField("isAdsRemoved");
        removed.setAccessible(true);
        removed.set(null, false);
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(context);
        // As a minute after a fetch: Remote Config answers from its values (here the defaults) without network.
        context.getSharedPreferences("frc_" + context.getString(R.string.google_app_id) + "_firebase_settings", Context.MODE_PRIVATE)
                .edit().putLong("last_fetch_time_in_millis", System.currentTimeMillis()).commit();
        BaseApplication.mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AdsHandler splash = new AdsHandler(activity);
        splash.initRemoteConfig(null);
        for (int i = 0; i < 500 && splash.interstitialAds == null; i++) {
            idle();
            Thread.sleep(10);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void navigationAdComesAtTheConfiguredCountUntilAdsAreRemoved() {
        AdsHandler ads = new AdsHandler(activity);
        for (int i = 0; i < 3; i++) {
            ads.showAds(AdsType.FULL_ADS_NAVIGATION, record);
            idle();
        }
        assertEquals(Arrays.asList("false,false", "false,false", "true,false"), callbacks);

        ads.removeAds();
        ads.loadFullAds();
        idle();
        ads.showAds(AdsType.FULL_ADS_INSTANT, record);
        assertEquals("false,false", callbacks.get(3));
        idle();
        assertEquals(4, callbacks.size());
    }

    @Test
    public void checkVersionOpensUpdateScreenForNewerBuildWhichContinuesToTheNamedScreen() {
        AdsHandler ads = new AdsHandler(activity);
        assertFalse(ads.checkVersion("Speak English", BOARDING, 51));
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertTrue(ads.checkVersion("Speak English", BOARDING, 50));
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateAppActivity.class.getName(), update.getComponent().getClassName());
        assertFalse(update.getBooleanExtra("isCritical", true));

        Activity screen = Robolectric.buildActivity(UpdateAppActivity.class, update).setup().get();
        screen.findViewById(R.id.btn_later).performClick();
        assertEquals(BOARDING, shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoAdReportsItsReward() {
        new AdsHandler(activity).showAds(AdsType.VIDEO_ADS, record);
        idle();
        assertEquals(Arrays.asList("true,true"), callbacks);
    }
}
