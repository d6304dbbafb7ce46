package library.android.adsengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.android.vending.billing.PlayStoreStandIn;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.views.activity.BoardingActivity;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.activity.SplashScreen;
import com.app.appoaholic.speakenglish.games.views.activity.GameMenuActivity;
import com.app.appoaholic.speakenglish.games.views.activity.GamePuzzleActivity;
import com.app.appoaholic.speakenglish.testing.PlayStore;
import com.google.android.gms.ads.AdView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import backendstandin.BackendServer;
import library.android.adsengine.utils.TinyDB;
import remoteconfigstandin.RemoteConfigServer;

/** The ads library as the app calls it: from the splash's start, the dashboard's banner, the game menu's buttons. */
@RunWith(RobolectricTestRunner.class)
public class AdsHandlerTest {
    private Application app;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The statics are cleared before the backend starts and the user signs in, so nothing left
        // over from an earlier test is seen during sign-in.
        newProcess();
        // Calling start in every test is harmless, because it returns at once while a server is
        // already running.
        BackendServer.start();
        PlayStore.install(app);
        // The nanoTime suffix gives each test its own e-mail address, so no two tests sign in as
        // the same user.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ads" + System.nanoTime() + "@mail.example", "pw");
        // Runs the work queued on the main looper before the test body begins.
        idle();
    }

    @After
    public void forget() throws Exception {
        newProcess();
        // The user token is a static on AppConstant, so it is cleared as well; otherwise the next
        // test would start with this test's token.
        AppConstant.USER_TOKEN = null;
        freshRemoteConfig();
    }

    // The library keeps removeAds and the fetched ad settings in statics, for the process; each test starts as a
    // new process, and leaves none of its settings to the next.
    private static void newProcess() throws Exception {
        Field removed = AdsHandler.class.getDeclaredField("isAdsRemoved");
        removed.setAccessible(true);
        // With isAdsRemoved back to false and the cached AdsConfiguration set to null, the next
        // start fetches its ad settings again.
        removed.set(null, false);
        Field settings = AdsConfiguration.class.getDeclaredField("adsConfiguration");
        settings.setAccessible(true);
        settings.set(null, null);
    }

    private static void freshRemoteConfig() {
        // Dropping the FirebaseApp and the remote-config cache and storage clients forces the next
        // RemoteConfigServer.install to work on new instances rather than on values this test
        // fetched.
        FirebaseApp.clearInstancesForTest();
        ConfigCacheClient.clearInstancesForTest();
        ConfigStorageClient.clearInstancesForTest();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock forward; idleFor
        // in the banner test is what advances time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app at its launcher screen and waits for it to open another screen (the last one it opened). */
    private static Intent startApp(SplashScreen[] splashOut) throws InterruptedException {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        if (splashOut != null) splashOut[0] = splash;
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            idle();
            // getNextStartedActivity takes the intent off the shadow's record of started
            // activities, so a later call on the same splash returns another intent or null; the
            // tests that pass splashOut rely on this.
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(5);
        }
        assertNotNull("no screen after the splash", next);
        return next;
    }

    private static String name(Intent intent) {
        // Returns null when no activity was started, so assertions can compare the result with a
        // class name directly.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private int adCount(AdsType type) {
        // The library keeps one counter per ad type in TinyDB, stored under the enum constant's
        // name.
        return new TinyDB(app).getInt(type.name());
    }

    private GameMenuActivity gameMenu() {
        // The flag is written before the menu is built, so the menu reads it as already set when
        // it is created.
        MyApplication.getTinyDB().putBoolean("isBoxTutShown", true);
        GameMenuActivity menu = Robolectric.buildActivity(GameMenuActivity.class).setup().get();
        idle();
        return menu;
    }

    private String clickBoxGame(GameMenuActivity menu) {
        menu.boxButton.performClick();
        idle();
        // Returns the class name of the screen the click started, or null if the click started
        // nothing.
        return name(shadowOf(menu).getNextStartedActivity());
    }

    private static Map<String, String> houseAdAtEveryStart() {
        Map<String, String> values = new HashMap<>();
        values.put("isEntryHouseEnabled", "true");
        // Together with isEntryHouseEnabled, a navigation count of 1 is the configuration the
        // tests rely on to show the house ad on a start. The package name in jsonHouseAds is what
        // the market link and the installed-app check are compared with.
        values.put("countNavigationEntryAds", "1");
        values.put("jsonHouseAds", "{\"adsPackageName\":\"com.example.wordgame\",\"adsImage\":\"https://ads.example/wordgame.png\"}");
        return values;
    }

    @Test
    public void entryAdShowsTheHouseAdOverTheDashboard() throws Exception {
        RemoteConfigServer.install(app, houseAdAtEveryStart());
        SplashScreen[] splash = new SplashScreen[1];

        Intent first = startApp(splash);
        Intent second = shadowOf(splash[0]).getNextStartedActivity();
        // The splash starts both the dashboard and the house ad, in an order the test does not
        // fix, so the two class names are compared as a set.
        assertEquals(new HashSet<>(Arrays.asList(DashboardNew.class.getName(), HouseAdsActivity.class.getName())),
                new HashSet<>(Arrays.asList(name(first), name(second))));
        Intent houseAd = HouseAdsActivity.class.getName().equals(name(first)) ? first : second;

        HouseAdsActivity screen = Robolectric.buildActivity(HouseAdsActivity.class, houseAd).setup().get();
        // Clicking the ad image must open the store page for the adsPackageName given in
        // jsonHouseAds.
        screen.findViewById(R.id.iv_adsImage).performClick();
        assertEquals("market://details?id=com.example.wordgame", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void anAppAlreadyOnTheDeviceIsNotAdvertised() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.wordgame";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = "com.example.wordgame";
        // Registers the advertised package with the shadow package manager, so the library sees it
        // as installed and starts only the dashboard.
        shadowOf(app.getPackageManager()).installPackage(installed);
        RemoteConfigServer.install(app, houseAdAtEveryStart());
        SplashScreen[] splash = new SplashScreen[1];

        assertEquals(DashboardNew.class.getName(), name(startApp(splash)));
        assertNull(shadowOf(splash[0]).getNextStartedActivity());
    }

    @Test
    public void entryAdIsTheAppOpenAdEverySecondStart() throws Exception {
        RemoteConfigServer.install(app);

        assertEquals(DashboardNew.class.getName(), name(startApp(null)));
        // With the default config, the first start raises the entry counter from 0 to 1 and opens
        // no house ad.
        assertEquals(1, adCount(AdsType.ENTRY_ADS));

        SplashScreen[] splash = new SplashScreen[1];
        assertEquals(DashboardNew.class.getName(), name(startApp(splash)));
        // The second start takes the counter from 1 back to 0, showing the entry ad is due on this
        // start. No extra activity is started, as the next line checks.
        assertEquals(0, adCount(AdsType.ENTRY_ADS));
        assertNull(shadowOf(splash[0]).getNextStartedActivity());
    }

    @Test
    public void bannerFillsTheDashboardsAdLayoutAndNavigationAdComesAtTheThirdScreen() throws Exception {
        RemoteConfigServer.install(app);
        DashboardNew dashboard = Robolectric.buildActivity(DashboardNew.class, startApp(null)).setup().get();
        // Moves the looper clock forward 2.2 seconds so that delayed banner work scheduled by the
        // dashboard runs before the layout is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        assertTrue(dashboard.adsLayout.getChildAt(0) instanceof AdView);
        assertEquals(1, ((AdView) dashboard.adsLayout.getChildAt(0)).getChildCount());

        // The splash counts a navigation too, if its config listener runs after the library's.
        GameMenuActivity menu = gameMenu();
        // The loop begins one past whatever count is already stored. If the splash has already
        // counted 1, only count 2 is checked here; from 0, counts 1 and 2 are both checked. Each
        // click still opens the game.
        for (int count = adCount(AdsType.FULL_ADS_NAVIGATION) + 1; count < 3; count++) {
            assertEquals(GamePuzzleActivity.class.getName(), clickBoxGame(menu));
            assertEquals(count, adCount(AdsType.FULL_ADS_NAVIGATION));
        }
        // the third, on a new screen: its interstitial is ready and shows, its close restarts the count; the game
        // opens after it
        assertEquals(GamePuzzleActivity.class.getName(), clickBoxGame(gameMenu()));
        // The third navigation shows the interstitial, and closing it resets the counter to 0.
        assertEquals(0, adCount(AdsType.FULL_ADS_NAVIGATION));
    }

    @Test
    public void anOwnedSubscriptionRemovesTheAds() throws Exception {
        PlayStoreStandIn.addOwnedPurchase("removeads_subscription_yearly");
        RemoteConfigServer.install(app);
        startApp(null);
        assertTrue(new com.app.appoaholic.speakenglish.app.util.SharedData(app).isAdsRemoved());

        GameMenuActivity menu = gameMenu();
        assertEquals(View.GONE, menu.findViewById(R.id.adsLayout).getVisibility());
        int count = adCount(AdsType.FULL_ADS_NAVIGATION);
        for (int i = 0; i < 3; i++)
            assertEquals(GamePuzzleActivity.class.getName(), clickBoxGame(menu));
        // With ads removed, three game openings leave the navigation counter unchanged.
        assertEquals(count, adCount(AdsType.FULL_ADS_NAVIGATION));
    }

    @Test
    public void newerBuildOpensTheUpdateScreenWhichContinuesToTheNamedScreen() throws Exception {
        // With this updateApp value, the splash opens the update screen instead of continuing.
        RemoteConfigServer.install(app, Collections.singletonMap("updateApp", "52_false"));

        Intent update = startApp(null);
        assertEquals(UpdateAppActivity.class.getName(), name(update));
        // The default of true means this passes only if the intent actually carries isCritical set
        // to false.
        assertFalse(update.getBooleanExtra("isCritical", true));

        Activity screen = Robolectric.buildActivity(UpdateAppActivity.class, update).setup().get();
        screen.findViewById(R.id.btn_later).performClick();
        // Putting the update off continues to the screen the update intent names, here the
        // boarding screen.
        assertEquals(BoardingActivity.class.getName(), name(shadowOf(screen).getNextStartedActivity()));
    }

    @Test
    public void aCriticalUpdateCannotBePutOffAndOpensTheNamedAppsStorePage() throws Exception {
        RemoteConfigServer.install(app, Collections.singletonMap("updateApp", "60_true_com.example.speakenglish2"));

        Intent update = startApp(null);
        Activity screen = Robolectric.buildActivity(UpdateAppActivity.class, update).setup().get();
        // For a critical update the later button is hidden. The update button opens the store page
        // of the package given at the end of the updateApp value.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_later).getVisibility());
        screen.findViewById(R.id.btn_update).performClick();
        assertEquals("market://details?id=com.example.speakenglish2", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
