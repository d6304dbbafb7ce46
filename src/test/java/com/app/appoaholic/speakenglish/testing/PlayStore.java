package com.app.appoaholic.speakenglish.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.vending.billing.PlayStoreStandIn;

import org.robolectric.shadows.ShadowPackageManager;

/**
 * Puts the app-store stand-in on the Robolectric device: package com.android.vending with a billing service
 * that the billing library finds (queryIntentServices) and binds to (bindService), holding no purchases.
 */
public final class PlayStore {

    private static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String STORE_PACKAGE = "com.android.vending";

    private PlayStore() {
    }

    public static void install(Application app) {
        ComponentName service = new ComponentName(STORE_PACKAGE, PlayStoreStandIn.class.getName());
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.addServiceIfNotPresent(service);
        packageManager.addIntentFilterForService(service, new IntentFilter(BIND_ACTION));
        Intent bind = new Intent(BIND_ACTION).setPackage(STORE_PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, PlayStoreStandIn.newStore());
    }
}
