/*
 * Static setters that fill a ChargingRecordActivity's brandService, formattingUtils, subscriptions
 * and viewModel fields from outside the class. The method names don't all match their fields:
 * setUserSettings assigns formattingUtils and setPresenter assigns viewModel, so trace assignments
 * by field rather than by setter name.
 */
package com.torvatec.chargenow.presentation.views.billing.chargingrecord;

import com.torvatec.chargenow.app.config.QuantityFormatter;
import com.torvatec.chargenow.app.config.RequestContext;

import rx.subscriptions.CompositeSubscription;

public final class ChargingRecordActivityFieldSetter {
    public static void setBrandService(ChargingRecordActivity instance, RequestContext object){
        instance.brandService = object;
    }

    public static void setUserSettings(ChargingRecordActivity instance, QuantityFormatter object){
        instance.formattingUtils = object;
    }

    public static void setSubscriptions(ChargingRecordActivity instance, CompositeSubscription object){
        instance.subscriptions = object;
    }

    public static void setPresenter(ChargingRecordActivity instance, ChargingRecordPresenter object){
        instance.viewModel = object;
    }
}
