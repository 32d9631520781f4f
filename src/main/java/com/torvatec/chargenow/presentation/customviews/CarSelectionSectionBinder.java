/*
 * Static helpers hand a CarSelectionSectionView its subscription container, icon provider and
 * vehicle presenter by writing its package-visible fields directly; each call overwrites the
 * previous value.
 */
package com.torvatec.chargenow.presentation.customviews;

import com.torvatec.chargenow.app.config.IconProvider;
import com.torvatec.chargenow.presentation.views.vehicle.presenter.VehiclePresenter;

import rx.subscriptions.CompositeSubscription;

public final class CarSelectionSectionBinder {

    public static void setSubscriptions(CarSelectionSectionView view, CompositeSubscription subscriptions) {
        view.subscriptions = subscriptions;
    }

    /**
     * The IconProvider lands in the view's vehicleUtils field.
     */
    public static void setCar(CarSelectionSectionView view, IconProvider vehicleUtils) {
        view.vehicleUtils = vehicleUtils;
    }

    public static void setVehicleViewModel(CarSelectionSectionView view, VehiclePresenter viewModel) {
        view.viewModel = viewModel;
    }
}
