package com.app.appoaholic.speakenglish.app.util;

import android.app.Activity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.model.CallRecordStatusEntity;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides whether the user may take or place a call: a talk-time purchase allows it; otherwise
 * today's free allowance (calls and seconds left, as last fetched into CallRecordStatusEntity)
 * must not be used up.
 */
public class CallRequestHandler {

    private static CallRequestHandler instance;
    /**
     * Product id of the talk-time purchase found last, null when none. Shared by all instances,
     * since PaymentHandler makes its own.
     */
    private static String purchasedRecord;

    public static CallRequestHandler getInstance() {
        if (instance == null)
            instance = new CallRequestHandler();

        return instance;
    }

    /**
     * Returns null when the user may call, otherwise the message to show.
     */
    public String isUserEligibleForCall() {
        if (purchasedRecord != null) {
            return null;
        }
        CallRecordStatusEntity entity = CallRecordStatusEntity.getInstance();
        if (entity.getOutgoingCallCount() > 0 && entity.getRemainingCallDuration() > 0) {
            return null;
        }
        return "You have used your free calls for today. Get talk time to keep calling.";
    }

    /**
     * The id of a talk-time product the user owns: a store subscription or pack (when the activity
     * has a billing processor) or a Paytm purchase still valid in the local records. Null when none.
     * The id is sent with the call-record request.
     */
    public String getAnyPurchasedRecord(Activity activity) {
        BillingProcessor bp = activity instanceof BaseActivity ? ((BaseActivity) activity).bp : null;
        String found = null;
        for (PremiumFeatureEntity entity : getTalkTimeFeatures()) {
            if (bp != null && (bp.isSubscribed(entity.getId()) || bp.isPurchased(entity.getId()))) {
                found = entity.getId();
                break;
            }
            if (entity.getPaytmID() != null
                    && AppDatabase.getAppDatabase(activity).paytmRecordDAO().getPaytmRecordByInappID(entity.getPaytmID()) != null) {
                found = entity.getPaytmID();
                break;
            }
        }
        purchasedRecord = found;
        return found;
    }

    /**
     * After a purchase: when the product is a talk-time one, calls are allowed from now on, before
     * the records are fetched again.
     */
    public void updateCallRecordOnPaytmPurchase(String inappId) {
        if (inappId == null) {
            return;
        }
        for (PremiumFeatureEntity entity : getTalkTimeFeatures()) {
            if (inappId.equals(entity.getPaytmID()) || inappId.equals(entity.getId())) {
                purchasedRecord = inappId;
                return;
            }
        }
    }

    private List<PremiumFeatureEntity> getTalkTimeFeatures() {
        List<PremiumFeatureEntity> result = new ArrayList<>();
        String listing = MyApplication.getTinyDB().getString("inappListing");
        if (listing.isEmpty()) {
            return result;
        }
        List<PremiumFeatureEntity> items = new Gson().fromJson(listing, new TypeToken<List<PremiumFeatureEntity>>() {
        }.getType());
        for (PremiumFeatureEntity entity : items) {
            if (entity.getFeatureID() == InAppConstants.FeatureID.TALKTIME.getValue()) {
                result.add(entity);
            }
        }
        return result;
    }
}
