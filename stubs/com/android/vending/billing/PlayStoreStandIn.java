// Stand-in for the Google Play Store's in-app billing service (action
// com.android.vending.billing.InAppBillingService.BIND, package com.android.vending) that the anjlab billing
// library binds to; there is no app store here. Billing is supported for "inapp" and "subs"; the products and
// prices come from the data file play-store-products.json; nothing is owned, no buy intent is granted and
// nothing is consumed. Only a test's own call to addOwnedPurchase puts a purchase on the device. Tests install
// a fresh store on the Robolectric device with newStore() (see the test helper testing/PlayStore).
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PlayStoreStandIn extends Service {

    private static final int RESULT_OK = 0;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_DEVELOPER_ERROR = 5;
    private static final int RESULT_ERROR = 6;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private static Store store;

    /** A store with no purchases: the one bound from now on. */
    public static synchronized IBinder newStore() {
        store = new Store();
        return store;
    }

    /** Test hook: the device owns the catalogue product from now on (bought by this test, not through the app). */
    public static synchronized void addOwnedPurchase(String productId) {
        if (store == null) {
            store = new Store();
        }
        store.addOwned(productId);
    }

    @Override
    public synchronized IBinder onBind(Intent intent) {
        if (store == null) {
            store = new Store();
        }
        return store;
    }

    private static final class Store extends IInAppBillingService.Stub {
        private final Map<String, JSONObject> catalogue = readCatalogue();
        private final Map<String, JSONObject> owned = new LinkedHashMap<>();

        synchronized void addOwned(String productId) {
            JSONObject product = catalogue.get(productId);
            if (product == null) {
                throw new IllegalArgumentException("Not in the store's catalogue: " + productId);
            }
            try {
                JSONObject purchase = new JSONObject();
                purchase.put("orderId", "GPA.STANDIN-" + UUID.randomUUID());
                purchase.put("productId", productId);
                purchase.put("purchaseTime", System.currentTimeMillis());
                purchase.put("purchaseState", 0);
                purchase.put("purchaseToken", UUID.randomUUID().toString());
                purchase.put("autoRenewing", "subs".equals(product.optString("type")));
                owned.put(productId, purchase);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        private static boolean supported(String type) {
            return "inapp".equals(type) || "subs".equals(type);
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return supported(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
        }

        @Override
        public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
            return isBillingSupported(apiVersion, packageName, type);
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            ArrayList<String> ids = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
            if (ids == null || !supported(type)) {
                return response(RESULT_DEVELOPER_ERROR);
            }
            ArrayList<String> details = new ArrayList<>();
            for (String id : ids) {
                JSONObject product = catalogue.get(id);
                if (product != null && type.equals(product.optString("type"))) {
                    details.add(product.toString());
                }
            }
            Bundle response = response(RESULT_OK);
            response.putStringArrayList("DETAILS_LIST", details);
            return response;
        }

        @Override
        public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            // The continuation token is ignored and no INAPP_CONTINUATION_TOKEN is ever returned,
            // so all purchases come in one page, whereas the Play Store may split a long list into
            // pages.
            if (!supported(type)) {
                return response(RESULT_DEVELOPER_ERROR);
            }
            ArrayList<String> items = new ArrayList<>();
            ArrayList<String> data = new ArrayList<>();
            ArrayList<String> signatures = new ArrayList<>();
            for (JSONObject purchase : owned.values()) {
                String productId = purchase.optString("productId");
                if (!type.equals(catalogue.get(productId).optString("type"))) {
                    continue;
                }
                try {
                    JSONObject forApp = new JSONObject(purchase.toString());
                    forApp.put("packageName", packageName);
                    items.add(productId);
                    data.add(forApp.toString());
                    // Purchases are not signed here: there is no store key.
                    signatures.add("");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            Bundle response = response(RESULT_OK);
            response.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
            response.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            response.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return response;
        }

        @Override
        public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
            // Gives the current owned purchases in the getPurchases format, whereas the Play
            // Store's history also lists consumed purchases and expired subscriptions.
            return getPurchases(apiVersion, packageName, type, continuationToken);
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            // The Play Store answers a valid request with RESULT_OK and a BUY_INTENT
            // PendingIntent; this stub always answers RESULT_ERROR (6), so no purchase flow can
            // start.
            return response(RESULT_ERROR);
        }

        @Override
        public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
            return response(RESULT_ERROR);
        }

        @Override
        public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
            return response(RESULT_ERROR);
        }

        @Override
        public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            for (JSONObject purchase : owned.values()) {
                if (purchase.optString("purchaseToken").equals(purchaseToken)) {
                    // The purchase is neither consumed nor removed: where the Play Store would
                    // consume an owned purchase and return RESULT_OK, this stub returns
                    // RESULT_ERROR and the product stays owned.
                    return RESULT_ERROR;
                }
            }
            return RESULT_ITEM_NOT_OWNED;
        }

        @Override
        public int stub(int apiVersion, String packageName, String type) {
            return RESULT_BILLING_UNAVAILABLE;
        }

        private static Bundle response(int code) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", code);
            return bundle;
        }

        private static Map<String, JSONObject> readCatalogue() {
            Map<String, JSONObject> products = new LinkedHashMap<>();
            try (InputStream in = PlayStoreStandIn.class.getClassLoader().getResourceAsStream("play-store-products.json")) {
                if (in == null) {
                    throw new IllegalStateException("play-store-products.json is missing from the class path");
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                JSONArray list = new JSONArray(bytes.toString("UTF-8"));
                for (int i = 0; i < list.length(); i++) {
                    JSONObject product = list.getJSONObject(i);
                    products.put(product.getString("productId"), product);
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("Cannot read play-store-products.json", e);
            }
            return products;
        }
    }
}
