/*
 * Numbers the eleven listed AppBrand constants from 1 to 11 in the order shown, storing each
 * number at the brand's ordinal in an array sized to all brand constants.
 */
package com.torvatec.chargenow.presentation.views.login;

import com.torvatec.chargenow.app.config.AppBrand;

/**
 * Used to distinguish between different brands.
 */
public final class LoginBrandSwitchMap {
    /**
     * A brand left out of the block below would read 0. LoginPresenterImpl.toLoginState splits
     * these same eleven brands into two groups. The first seven here, numbered 1 to 7, get the
     * add-contract button. The last four, numbered 8 to 11, do not.
     */
    public static final int[] $SwitchMap$com$bmw$chargenow$data$service$config$AppBrand = new int[AppBrand.values().length];

    static {
        $SwitchMap$com$bmw$chargenow$data$service$config$AppBrand[AppBrand.BMW_CHARGING.ordinal()] = 1;
        $SwitchMap$com$bmw$chargenow$data$service$config$AppBrand[AppBrand.E_CHARGE.ordinal()] = 2;
        $SwitchMap$com$bmw$chargenow$data$service$config$AppBrand[AppBrand.MINI.ordinal()] = 3;
        $SwitchMap$com$bmw$chargenow$data$service$config$AppBrand[AppBrand.HYUNDAI.ordinal()] = 4;
        $SwitchMap$com$bmw$chargenow$data$service$config$AppBrand[AppBrand.KIA.ordinal()] = 5;
        $SwitchMap$com$bmw$chargenow$data$service$config$AppBrand[AppBrand.FCA.ordinal()] = 6;
        $SwitchMap$com$bmw$chargenow$data$service$config$AppBrand[AppBrand.CHARGE_NOW_B2C.ordinal()] = 7;
        $SwitchMap$com$bmw$chargenow$data$service$config$AppBrand[AppBrand.CHARGE_AND_FUEL.ordinal()] = 8;
        $SwitchMap$com$bmw$chargenow$data$service$config$AppBrand[AppBrand.ROUTING.ordinal()] = 9;
        $SwitchMap$com$bmw$chargenow$data$service$config$AppBrand[AppBrand.CHARGENOW_FOR_BUSINESS.ordinal()] = 10;
        $SwitchMap$com$bmw$chargenow$data$service$config$AppBrand[AppBrand.SIEMENS.ordinal()] = 11;
    }
}
