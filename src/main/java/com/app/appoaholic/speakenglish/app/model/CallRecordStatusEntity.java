/*
 * Tracks a user's remaining outgoing calls and remaining call time, kept as Gson JSON in the app's
 * TinyDB preferences and mirrored to Firestore. updateCallDuration folds each finished call into a
 * pending record stored under a separate key. updateTempCallRecord later passes that record to
 * updateCallCount. updateCallCount subtracts it from the cached state and writes the result to the
 * signed-in user's CallStatusRecords document. Once Firestore confirms, it saves the state and
 * clears the pending record. The static instance is the shared cache: getInstance reloads it from
 * preferences and saveCallRecordStatus replaces it.
 */
package com.app.appoaholic.speakenglish.app.model;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import java.util.HashMap;

public class CallRecordStatusEntity {

    public static final String CallRecord_Status_PrefKey = "CallRecordStatus";
    public static final String CallRecord_Status_PrefKey_Temp = "CallRecordStatusTemp";
    private static CallRecordStatusEntity instance;
    /**
     * -1 marks a count that was never set; in a pending record handed to updateCallCount it means
     * the call count is left alone.
     */
    private int outgoingCallCount = -1, incomingCallCount = -1;
    private long remainingCallDuration;
    /**
     * Firestore's Exclude only hides these two from Firestore mapping; Gson still writes them into
     * the preference JSON.
     */
    @Exclude
    private long lastUpdateDate;//----- last update date ---------
    @Exclude
    private long currentDate;


    private CallRecordStatusEntity() {
    }

    public static CallRecordStatusEntity getCachedInstance() {
        return instance;
    }

    public static void saveCallRecordStatus(CallRecordStatusEntity instance) {
        updateCallRecordStatus(instance);
    }

    /**
     * Always re-reads the stored JSON and replaces the cache, so changes made to the cached object
     * but not saved are dropped. When parsing yields null, as for an empty string, a fresh object
     * with counts of -1 and zero time is used.
     */
    public static CallRecordStatusEntity getInstance() {
        instance = new Gson().fromJson(MyApplication.getTinyDB().getString(CallRecord_Status_PrefKey), CallRecordStatusEntity.class);
        if (instance == null) {
            instance = new CallRecordStatusEntity();
        }
        return instance;
    }

    /**
     * Does nothing without a record or a signed-in user, which leaves the pending record stored
     * for a later try.
     */
    private static void updateCallCount(final CallRecordStatusEntity callRecordEntity) {


        if (callRecordEntity != null && FirebaseAuth.getInstance().getCurrentUser() != null && FirebaseAuth.getInstance().getCurrentUser().getUid() != null) {

            int outgoingCallCount = callRecordEntity.getOutgoingCallCount();
            long duration = callRecordEntity.getRemainingCallDuration();

            if (instance == null) {
                instance = getInstance();
            }

            if (instance == null) return;

            if (outgoingCallCount != -1) {

                int remaining = instance.getOutgoingCallCount() - outgoingCallCount;
                instance.setOutgoingCallCount(remaining > 0 ? remaining : 0);
            }

            if (duration != -1) {
                // round the used duration up to the next full pulse
                if (duration > 0) {
                    // For instance, a used time of 61 with a pulse of 60 becomes 120 before it is
                    // subtracted.
                    duration = duration + (AppConstant.CALL_PULSE_TIME - duration % AppConstant.CALL_PULSE_TIME);
                }
                duration = instance.getRemainingCallDuration() - duration;
                // Both count and time are clamped at zero, so usage larger than the balance leaves
                // 0, never a negative value.
                instance.setRemainingCallDuration(duration > 0 ? duration : 0);
            }


            HashMap<String, Object> updateObj = new HashMap<>();
            updateObj.put("outgoingCallCount", instance.getOutgoingCallCount());
            // These keys are written by hand, so they must match the Firestore document's fields,
            // not the Java property names.
            updateObj.put("remainingFreeDuration", instance.getRemainingCallDuration());

            FirebaseFirestore.getInstance().collection("CallStatusRecords").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).update(updateObj).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                    // The cache was already changed above, so it is saved to preferences only
                    // here. The pending record is cleared only after Firestore confirms, so on
                    // failure both stored strings stay as they were.
                    saveCallRecordStatus(getCachedInstance());
                    MyApplication.getTinyDB().putString(CallRecord_Status_PrefKey_Temp, "");
                }
            });


        }
    }

    /**
     * Durations add up across calls, while the outgoing count is set to 1 each time. A flush
     * therefore deducts one call however many calls were folded in.
     */
    public static void updateCallDuration(boolean isIncoming, int callDuration) {

        CallRecordStatusEntity oldInstance = new Gson().fromJson(MyApplication.getTinyDB().getString(CallRecord_Status_PrefKey_Temp), CallRecordStatusEntity.class);
        if (oldInstance == null) {
            oldInstance = new CallRecordStatusEntity();
        }
        oldInstance.setOutgoingCallCount(1);
        oldInstance.setRemainingCallDuration(oldInstance.getRemainingCallDuration() + callDuration);
        MyApplication.getTinyDB().putString(CallRecord_Status_PrefKey_Temp, new Gson().toJson(oldInstance));
    }

    /**
     * Ignores null, so neither the cache nor the stored JSON is ever cleared here.
     */
    private static void updateCallRecordStatus(CallRecordStatusEntity instance) {

        if (instance == null) {
            return;
        }
        MyApplication.getTinyDB().putString(CallRecord_Status_PrefKey, new Gson().toJson(instance));
        CallRecordStatusEntity.instance = instance;
    }

    /**
     * Sends pending usage, if any is stored, through updateCallCount; with nothing stored it does
     * nothing.
     */
    public static void updateTempCallRecord() {
        CallRecordStatusEntity oldInstance = new Gson().fromJson(MyApplication.getTinyDB().getString(CallRecord_Status_PrefKey_Temp), CallRecordStatusEntity.class);
        if (oldInstance != null) {
            updateCallCount(oldInstance);
        }

    }

    @Exclude
    public long getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(long currentDate) {
        this.currentDate = currentDate;
    }

    @Exclude
    public long getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(long lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public int getOutgoingCallCount() {
        return outgoingCallCount;
    }

    public void setOutgoingCallCount(int outgoingCallCount) {
        this.outgoingCallCount = outgoingCallCount;
    }


    public long getRemainingCallDuration() {
        return remainingCallDuration;
    }

    public void setRemainingCallDuration(long remainingCallDuration) {
        this.remainingCallDuration = remainingCallDuration;
    }

}
