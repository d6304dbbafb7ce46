/*
 * Shows a horizontally snapping carousel of premium features and lets the user buy the selected
 * one, either through the in-app billing path or through a third-party gateway named by a
 * remote-config value. onCreate binds the views and reads the gateway choice. setupRecycler then
 * fills the list from a cached JSON listing and refetches it unless the last fetch was recent.
 * selectedPosition, set by the scroll listener or the "inappID" extra, is the shared index that
 * the price labels, both purchase buttons and the result callbacks read from featureList. A
 * third-party success registers a Firestore listener whose first event finishes activation and
 * removes itself.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.paytm.PaymentHandler;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.RemoteConfigKeys;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.PremiumListAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.razorpay.PaymentResultListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import travel.ithaka.android.horizontalpickerlib.PickerLayoutManager;

/**
 * Implements the adapter's click callback and Razorpay's PaymentResultListener, so card taps and
 * gateway results arrive here.
 */
public class PremiumNewActivity extends BaseActivity implements PremiumListAdapter.ItemClicked, PaymentResultListener {


    @BindView(R.id.mainGenericToolbar)
    public Toolbar toolbar;
    @BindView(R.id.rvPremiumList)
    public RecyclerView premiumList;
    @BindView(R.id.tv_purchase)
    public TextView pricePlaystore;
    @BindView(R.id.tv_purchase_paytm)
    public TextView pricePaytm;
    @BindView(R.id.paytmLayout)
    public LinearLayout paytmLayout;
    @BindView(R.id.purchaseLayout)
    public RelativeLayout purchaseLayout;
    @BindView(R.id.iv_paymentType)
    public ImageView paymentTypeLogo;
    private PremiumListAdapter premiumListAdapter;
    /**
     * Stays null until a cached or fetched listing arrives, so readers check null and size before
     * indexing.
     */
    public ArrayList<PremiumFeatureEntity> featureList;
    /**
     * Starts at 0 and is clamped to at least 0 by the scroll listener, but it can still exceed the
     * list size, so callers compare it with featureList.size().
     */
    public int selectedPosition = 0;
    private PaymentHandler paymentHandler;
    private Gson gson;
    /**
     * "none" hides the third-party button. Other values are matched case-insensitively against
     * "Paytm" and "Razorpay".
     */
    private String paymentType = "none";

    /**
     * Set in paymentSuccessFromThirdPary and removed inside the listener's own onEvent, which
     * makes the listener one-shot.
     */
    public ListenerRegistration paymentListenerRegistration;
    public String selectedInappId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_new);

        // Binding must follow setContentView so the annotated fields are non-null before
        // initActionBar and init use them.
        ButterKnife.bind(this);

        initActionBar();
        init();

    }

    private void init() {
        paymentType = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKeys.PAYMENT_TYPE);

        // When AppConstant.isForReview is set, the gateway is forced to "none", which hides the
        // third-party row in initPurchaseLayout.
        if(AppConstant.isForReview) {
            paymentType = "none";
        }

        // The static copy is what initPurchaseLayout, onPurchaseThirdParty and the analytics
        // events read, not the instance field.
        PaymentHandler.PAYMENT_GATEWAY = paymentType;
        gson = new Gson();
        // The purchase bar stays hidden until setupRecycler loads a non-empty listing.
        purchaseLayout.setVisibility(View.GONE);

        // Any other gateway value leaves the logo image unchanged.
        if (paymentType.equalsIgnoreCase("Paytm")) {
            paymentTypeLogo.setImageResource(R.drawable.purchase_paytm);

        } else if (paymentType.equalsIgnoreCase("Razorpay")) {
            paymentTypeLogo.setImageResource(R.drawable.razorpay);
        }

        // Runs last because it needs gson and paymentType, which are set above.
        setupRecycler();
    }


    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (toolbar != null) {
            TextView titleText = (TextView) toolbar.findViewById(R.id.toolbarTitle);
            titleText.setText(getResources().getString(R.string.upgrade_premium));
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setupRecycler() {
        premiumList.setHasFixedSize(true);
        premiumList.setNestedScrollingEnabled(false);
        // The picker layout manager fades items by distance, and LinearSnapHelper settles the
        // scroll on a single card.
        PickerLayoutManager manager = new PickerLayoutManager(this, PickerLayoutManager.HORIZONTAL, false);
        manager.setChangeAlpha(true);
        manager.setScaleDownBy(1f);
        manager.setScaleDownDistance(5f);
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(premiumList);
        premiumList.setLayoutManager(manager);

        // The adapter starts with no data; setData supplies the cached or fetched list later.
        premiumListAdapter = new PremiumListAdapter(this, null);
        premiumList.setAdapter(premiumListAdapter);
        premiumListAdapter.setListner(this);

        premiumList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Runs only when the first visible item differs from the stored index. The 400 ms
                // delay re-reads the position when the runnable runs, so the labels follow where
                // the list has moved by then.
                if (selectedPosition != manager.findFirstVisibleItemPosition()) {
                    premiumList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            selectedPosition = manager.findFirstVisibleItemPosition();

                            // findFirstVisibleItemPosition returns -1 (NO_POSITION) when nothing
                            // is laid out, and that value is clamped to 0.
                            if(selectedPosition<0) {
                                selectedPosition = 0;
                            }

                            if (featureList != null && featureList.size() > selectedPosition)
                                initPurchaseLayout(selectedPosition);
                        }
                    }, 400);
                }

            }
        });

        // An empty cache shows the progress bar, which stays until the fetch callback supplies
        // data.
        String tempStoredInappListing = MyApplication.getTinyDB().getString("inappListing");

        if (tempStoredInappListing == null || tempStoredInappListing.trim().isEmpty()) {
            showProgressBar(true, getResources().getString(R.string.fetching_inapp_products));
        } else {
            // The TypeToken gives Gson the generic List<PremiumFeatureEntity> type, which a class
            // literal cannot carry because of erasure.
            Type type = new TypeToken<List<PremiumFeatureEntity>>() {
            }.getType();

             featureList = gson.fromJson(tempStoredInappListing, type);

            if (featureList != null && featureList.size() > 0) {
                purchaseLayout.setVisibility(View.VISIBLE);
                // paymentHandler is created only here and in the fetch callback, each time with
                // the first entry's currency.
                paymentHandler = new PaymentHandler(this, featureList.get(0).getCurrency());
                initPurchaseLayout(0);
            }
            premiumListAdapter.setData(featureList);
        }
        // A missing timestamp defaults to 0, so the difference is huge and the first run always
        // fetches. Example: a fetch 12 s ago gives 12000 < 30000, so the method returns with the
        // cached list and skips the inappID preselection.
        long lastFetchedTime = MyApplication.getTinyDB().getLong("lastPremiumFetchedTime", 0);
        long diff = System.currentTimeMillis() - lastFetchedTime;

        // skip refetching the listing if it was fetched within the last 30 seconds
        if(diff<30000)
            return;

        fetchInAppListing(new IOnListingFetched() {
            @Override
            public void onListingFetched(ArrayList<PremiumFeatureEntity> featureListTemp) {
                // The fetched list replaces featureList; the same non-empty check as the cache
                // path governs the purchase bar and the handler.
                featureList = featureListTemp;

                long time = System.currentTimeMillis();
                MyApplication.getTinyDB().getLong("lastPremiumFetchedTime", time);

                if (featureList != null && featureList.size() > 0){
                    purchaseLayout.setVisibility(View.VISIBLE);
                    paymentHandler = new PaymentHandler(PremiumNewActivity.this, featureList.get(0).getCurrency());
                    initPurchaseLayout(0);
                }

                premiumListAdapter.setData(featureList);

                // The extra is read only in this callback; getFeaturePosition falls back to 0 when
                // the id is not found.
                if (getIntent().getExtras() != null) {
                    selectedInappId = getIntent().getExtras().getString("inappID", null);
                }
                if (selectedInappId != null) {
                    selectedPosition = getFeaturePosition(selectedInappId.trim());
                }

                // The delayed scroll moves the picker toward selectedPosition, and the onScrolled
                // calls it causes recompute selectedPosition from the first visible item.
                premiumList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        premiumList.scrollBy(10, 0);
                        premiumList.smoothScrollToPosition(selectedPosition);

                    }
                }, 200);
            }
        });
    }

    /**
     * Matches ids case-insensitively and returns the first match. Example: ids [a, B] with "b"
     * gives 1. It returns 0 when nothing matches or an exception occurs, such as a null list or
     * id.
     */
    private int getFeaturePosition(String inappID) {
        try {
            for (int i = 0; i < featureList.size(); i++) {
                if (featureList.get(i).getId().equalsIgnoreCase(inappID)) {
                    return i;
                }
            }
            return 0;
        } catch (Exception exp) {
            return 0;
        }
    }


    /**
     * The store price always comes from getPriceLabel. Only the third-party row depends on the
     * entity flags and the gateway.
     */
    private void initPurchaseLayout(int position) {
        if (featureList == null || featureList.size() <= position)
            return;

        PremiumFeatureEntity entity = featureList.get(position);

        pricePlaystore.setText(entity.getPriceLabel());

        String thirdPartyID = entity.getPaytmID();

        // The row is made visible on each call, so a row hidden for a previous item reappears.
        paytmLayout.setVisibility(View.VISIBLE);

        if (!entity.isThirdParyEnabled() || paymentType.equalsIgnoreCase("none")) {
            paytmLayout.setVisibility(View.GONE);

        } else {

            // Shows the rupee sign with the special price if any one condition holds. Example: a
            // USD entry with special price 0 under Razorpay falls through to the price label.
            if (entity.getCurrency().equalsIgnoreCase("INR") || entity.getSpecialPrice()>0 || PaymentHandler.PAYMENT_GATEWAY.equalsIgnoreCase("Paytm")) {
                pricePaytm.setText("\u20B9 " + entity.getSpecialPrice());
            } else {
                pricePaytm.setText(entity.getPriceLabel());
            }
        }


    }

    @Override
    public void onItemClick(int position) {
        if (featureList==null || featureList.size() <= position)
            return;

        PremiumFeatureEntity entity = featureList.get(position);
        // Ids containing "subscription" take the subscribe call; all others take the one-time
        // purchase call.
        if(entity.getId().contains("subscription")){
            bp.subscribe(this,entity.getId());
        } else {
            bp.purchase(this,entity.getId());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super receives only results that handleActivityResult reports as not handled.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Uses the same subscription split as onItemClick, but for selectedPosition. The analytics
     * event is sent after the purchase starts, and its failures are swallowed.
     */
    @OnClick(R.id.tv_purchase)
    public void onPurchaseGoogle() {
        if (featureList==null || featureList.size() <= selectedPosition)
            return;

        PremiumFeatureEntity entity = featureList.get(selectedPosition);

        if(entity==null)
            return;

        if(entity.getId().contains("subscription")){
            bp.subscribe(this,entity.getId());
        } else {
            bp.purchase(this,entity.getId());
        }


        try {
            Bundle bundle = new Bundle();
            bundle.putString("PaymentType", "Google" );
            bundle.putString("featureID", entity.getId());
            MyApplication.getAnalytics().logEvent("PaymentInitiated", bundle);
        } catch (Exception exp) {

        }
    }

    @OnClick(R.id.tv_purchase_paytm)
    public void onPurchaseThirdParty() {
        PremiumFeatureEntity entity = null;
        if (featureList!=null && featureList.size() > selectedPosition)
            entity = featureList.get(selectedPosition);

        if (entity == null)
            return;

        // The default amount is getPriceValue. Because && binds tighter than ||, the Paytm gateway
        // alone is enough to switch to the special price, as is INR with a positive special price.
        String amount = entity.getPriceValue();

        if (entity.getCurrency().equalsIgnoreCase("INR") && entity.getSpecialPrice() > 0 || PaymentHandler.PAYMENT_GATEWAY.equalsIgnoreCase("Paytm")) {
            amount = String.valueOf(entity.getSpecialPrice());
        }

        // The timestamp suffix gives repeated purchases of one item distinct order ids.
        String prodID = entity.getPaytmID() + "_" + System.currentTimeMillis();

        // Needs a signed-in Firebase user and a paymentHandler, which exists only after a
        // non-empty listing has loaded.
        paymentHandler.preparePaytmOrder(prodID, FirebaseAuth.getInstance().getCurrentUser().getUid(), amount, entity.getPaytmID());

        try {
            Bundle bundle = new Bundle();
            bundle.putString("PaymentType", PaymentHandler.PAYMENT_GATEWAY);
            bundle.putString("featureID", entity.getPaytmID());
            MyApplication.getAnalytics().logEvent("PaymentInitiated", bundle);
        } catch (Exception exp) {

        }
    }


    /**
     * Runs on any snapshot or error from the records query. It hides the progress bar after 4 s,
     * notifies paymentHandler, calls fetchCallRecordStatus and unregisters itself.
     */
    private EventListener paymentSuccessListner = new EventListener<QuerySnapshot>() {
        @Override
        public void onEvent(@Nullable QuerySnapshot snapshots, @Nullable FirebaseFirestoreException e) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showProgressBar(false, "");
                }
            }, 4000);

            paymentHandler.onPaymentSuccessfull();
            fetchCallRecordStatus();
            paymentListenerRegistration.remove();
        }
    };


    @Override
    public void onProductPurchased(final String productID, final TransactionDetails details) {

        // super runs first. The handler then gets the third-party id of the item at
        // selectedPosition, on the assumption that it is still the item just bought.
        super.onProductPurchased(productID, details);

        if (featureList==null || featureList.size() <= selectedPosition) {
            return;
        }

        paymentHandler.onProductPurchased(featureList.get(selectedPosition).getPaytmID());

        try {
            Bundle bundle = new Bundle();
            bundle.putString("PaymentType", "GooglePlay");
            bundle.putString("featureID", featureList.get(selectedPosition).getPaytmID());
            MyApplication.getAnalytics().logEvent("PaymentSuccess", bundle);
        } catch (Exception exp) {

        }
    }

    @Override
    public void onPaymentError(int code, String response) {
        // The logging block swallows its own exceptions, so the failure toast still shows when
        // featureList is null or the index is out of range.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("PaymentType", PaymentHandler.PAYMENT_GATEWAY );
            bundle.putString("featureID", featureList.get(selectedPosition).getPaytmID());
            bundle.putString("error", response);
            MyApplication.getAnalytics().logEvent("PaymentSuccess", bundle);
        } catch (Exception exp) {

        }
        Toast.makeText(PremiumNewActivity.this, "Transaction Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        // A Razorpay success joins the same activation path used by other third-party payments.
        paymentSuccessFromThirdPary();
    }


    public void paymentSuccessFromThirdPary() {
        // Activation waits for the snapshot listener on PaytmRecords/<uid>/latest rather than
        // completing here; the progress bar stays until that listener's delayed hide.
        showProgressBar(true, "Activating Feature...");
        paymentListenerRegistration = MyApplication.getFireStore().collection("PaytmRecords")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .collection("latest")
                .addSnapshotListener(paymentSuccessListner);

        try {
            Bundle bundle = new Bundle();
            bundle.putString("PaymentType", PaymentHandler.PAYMENT_GATEWAY);
            bundle.putString("featureID", featureList.get(selectedPosition).getPaytmID());
            MyApplication.getAnalytics().logEvent("PaymentSuccess", bundle);
        } catch (Exception exp) {

        }

    }
}
