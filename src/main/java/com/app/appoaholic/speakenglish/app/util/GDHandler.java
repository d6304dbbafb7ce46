package com.app.appoaholic.speakenglish.app.util;

import android.app.Activity;

/**
 * Room lookup for the group discussion screen.
 */
public class GDHandler {

    private final Activity activity;

    public GDHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing: the group discussion has no rooms (GDActivity always joins the one channel it
     * names), so there is no unfilled room to look for.
     */
    public void checkUnFilledRoom() {
    }
}
