package com.app.appoaholic.speakenglish.app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InAppConstantsTest {

    /**
     * A Paytm record stays valid for the period its product id names (seconds); an id naming none
     * is never valid.
     */
    @Test
    public void paytmValidityFollowsThePeriodInTheProductId() {
        assertEquals(7 * 86400, InAppConstants.getPaytmValidity("GenderOneWeek"));
        assertEquals(365 * 86400, InAppConstants.getPaytmValidity("RemoveAdsOneYear"));
        assertEquals(-1, InAppConstants.getPaytmValidity("RemoveAdsLifetime"));
        assertEquals(0, InAppConstants.getPaytmValidity("Gender"));
    }
}
