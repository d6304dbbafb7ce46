/*
 * Groups per-level call statistics (Beginner, Intermediate, Advance), each a SuccessfulCall, with
 * a TotalCredits number. SerializedName pins each Gson JSON key to the capitalised field name.
 * toMap builds the same four keys in a HashMap; it is marked with the Firebase Realtime Database
 * Exclude annotation.
 */
package com.app.appoaholic.speakenglish.app.model;

import com.google.firebase.database.Exclude;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class SuccessCallComplete {

    @SerializedName("Beginner")
    private SuccessfulCall Beginner;
    @SerializedName("Intermediate")
    private SuccessfulCall Intermediate;
    @SerializedName("Advance")
    private SuccessfulCall Advance;
    /**
     * Has no SerializedName, but Gson falls back to the field name, so its JSON key is
     * TotalCredits as well.
     */
    private long TotalCredits;

    public SuccessfulCall getBeginner() {
        return Beginner;
    }

    public void setBeginner(SuccessfulCall beginner) {
        Beginner = beginner;
    }

    public SuccessfulCall getIntermediate() {
        return Intermediate;
    }

    public void setIntermediate(SuccessfulCall intermediate) {
        Intermediate = intermediate;
    }

    public SuccessfulCall getAdvance() {
        return Advance;
    }

    public void setAdvance(SuccessfulCall advance) {
        Advance = advance;
    }


    public long getTotalCredits() {
        return TotalCredits;
    }

    public void setTotalCredits(long totalCredits) {
        this.TotalCredits = totalCredits;
    }

    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();

        result.put("Beginner", Beginner);
        result.put("Intermediate", Intermediate);
        result.put("Advance", Advance);
        result.put("TotalCredits", TotalCredits);

        return result;
    }

}
