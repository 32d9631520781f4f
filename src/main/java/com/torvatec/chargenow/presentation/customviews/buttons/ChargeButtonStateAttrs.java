/*
 * Exposes two one-element arrays holding the startCharging and stopCharging attribute ids; each
 * getter returns the same shared instance, so a change by one caller is seen by all.
 */
package com.torvatec.chargenow.presentation.customviews.buttons;

import com.digitalchargingsolutions.chargenow.mini.R;

public final class ChargeButtonStateAttrs {

    private static final int[] startChargingState = new int[]{R.attr.startCharging};
    private static final int[] stopChargingState = new int[]{R.attr.stopCharging};

    public static final int[] getStartChargingState() {
        return startChargingState;
    }

    public static final int[] getStopChargingState() {
        return stopChargingState;
    }
}
