/*
 * Static setters that each write one dependency straight into a field of MyVehicleActivity. The
 * activity's fields must be reachable from this package. Go by the assignments, not the method
 * names: the formatter goes into formattingUtils, the icon provider into vehicleUtils and the
 * presenter into viewModel.
 */
package com.torvatec.chargenow.presentation.views.vehicle.myvehicle;

import com.torvatec.chargenow.app.config.IconProvider;
import com.torvatec.chargenow.app.config.QuantityFormatter;

import rx.subscriptions.CompositeSubscription;

/**
 * This class injects all necessary dependencies for
 * {@link MyVehicleActivity}
 */
public final class MyVehicleActivityInjector {

    public static void setCarStore(MyVehicleActivity activity, QuantityFormatter formatterUtils) {
        activity.formattingUtils = formatterUtils;
    }

    public static void setSubscriptions(MyVehicleActivity activity, CompositeSubscription subscriptions) {
        activity.subscriptions = subscriptions;
    }

    public static void setDongleRepository(MyVehicleActivity activity, IconProvider vehicleUtils) {
        activity.vehicleUtils = vehicleUtils;
    }

    public static void setPresenter(MyVehicleActivity activity, MyVehiclePresenter presenter) {
        activity.viewModel = presenter;
    }
}
