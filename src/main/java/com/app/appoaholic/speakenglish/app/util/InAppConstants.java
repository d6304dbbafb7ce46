package com.app.appoaholic.speakenglish.app.util;

/**
 * Premium feature ids (the featureID of each catalogue entry) and the validity of Paytm
 * products, which carry their period in their id, e.g. "GenderOneWeek".
 */
public class InAppConstants {

    private static final long DAY = 24 * 60 * 60;

    public enum FeatureID {
        TALKTIME(1),
        GENDER(2),
        ADVANCE(3),
        INTERMEDIATE(4),
        REMOVEADS(5),
        RECONNECT(6),
        EXCLUDECOUNTRY(7);

        private final int value;

        FeatureID(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Validity in seconds, -1 for a lifetime product. An id naming no known period gets 0, so its
     * record is never valid.
     */
    public static long getPaytmValidity(String paytmInappId) {
        if (paytmInappId == null) {
            return 0;
        }
        if (paytmInappId.endsWith("Lifetime")) {
            return -1;
        } else if (paytmInappId.endsWith("OneWeek")) {
            return 7 * DAY;
        } else if (paytmInappId.endsWith("OneMonth")) {
            return 30 * DAY;
        } else if (paytmInappId.endsWith("ThreeMonth")) {
            return 90 * DAY;
        } else if (paytmInappId.endsWith("SixMonth")) {
            return 180 * DAY;
        } else if (paytmInappId.endsWith("OneYear")) {
            return 365 * DAY;
        }
        return 0;
    }

    /**
     * Label for a catalogue duration in days; 0 or less is a lifetime product.
     */
    public static String getPackageDuration(int duration) {
        if (duration <= 0) {
            return "Lifetime";
        }
        int count;
        String unit;
        if (duration % 365 == 0) {
            count = duration / 365;
            unit = "Year";
        } else if (duration % 30 == 0) {
            count = duration / 30;
            unit = "Month";
        } else if (duration % 7 == 0) {
            count = duration / 7;
            unit = "Week";
        } else {
            count = duration;
            unit = "Day";
        }
        return count + " " + unit + (count > 1 ? "s" : "");
    }
}
