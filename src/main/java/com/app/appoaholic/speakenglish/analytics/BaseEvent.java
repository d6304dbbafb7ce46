package com.app.appoaholic.speakenglish.analytics;

import android.os.Bundle;

/**
 * Holds the parameters of the next analytics event. The bundle is kept between events until
 * resetBundle is called.
 */
public class BaseEvent {

    private Bundle values;

    public BaseEvent() {
        values = new Bundle();
    }

    public Bundle getValues() {
        return values;
    }

    public void resetBundle() {
        values = new Bundle();
    }
}
