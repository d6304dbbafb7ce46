// Stand-in for Firebase Remote Config's server (the firebase-config SDK is the real one; its server can't be had).
// The project's parameters, what the console serves, are in the data file remote-config.json; install() hands them
// to the SDK in the state a completed fetch leaves (stored as fetched a moment ago, the fetch successful, not yet
// activated), so the app's own fetchAndActivate succeeds within its minimum fetch interval and activates them.
// The SDK reads that state as it starts, so install() starts the Firebase app and the Remote Config instance that
// the app and its ads library share afresh.
package remoteconfigstandin;

import android.content.Context;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Scanner;

import library.android.adsengine.BaseApplication;

public final class RemoteConfigServer {

    private RemoteConfigServer() {
    }

    public static void install(Context context) throws Exception {
        install(context, Collections.<String, String>emptyMap());
    }

    /** Test hook: the server sends these values over the data file's. */
    public static void install(Context context, Map<String, String> values) throws Exception {
        JSONObject parameters;
        try (InputStream in = RemoteConfigServer.class.getResourceAsStream("/remote-config.json")) {
            parameters = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        for (Map.Entry<String, String> value : values.entrySet()) parameters.put(value.getKey(), value.getValue());
        FirebaseApp.clearInstancesForTest();
        ConfigCacheClient.clearInstancesForTest();
        ConfigStorageClient.clearInstancesForTest();
        String prefix = "frc_" + context.getString(R.string.google_app_id) + "_firebase_";
        ConfigStorageClient.getInstance(context, prefix + "fetch.json")
                .write(ConfigContainer.newBuilder().replaceConfigsWith(parameters).withFetchTime(new Date()).build());
        context.getSharedPreferences(prefix + "settings", Context.MODE_PRIVATE).edit()
                .putInt("last_fetch_status", FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS)
                .putLong("last_fetch_time_in_millis", System.currentTimeMillis()).commit();
        FirebaseApp.initializeApp(context);
        BaseApplication.mFirebaseRemoteConfig = MyApplication.mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }
}
