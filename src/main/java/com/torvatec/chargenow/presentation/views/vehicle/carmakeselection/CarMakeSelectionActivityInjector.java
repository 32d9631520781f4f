/*
 * Writes dependencies straight into a car make selection activity's fields: one call sets its
 * subscription container, and the other stores the presenter in the field named viewModel.
 */
package com.torvatec.chargenow.presentation.views.vehicle.carmakeselection;

import rx.subscriptions.CompositeSubscription;

public final class CarMakeSelectionActivityInjector {
    public static void injectSubscription(CarMakeSelectionActivity carMakeSelectionActivity, CompositeSubscription compositeSubscription) {
        carMakeSelectionActivity.subscriptions = compositeSubscription;
    }

    public static void injectPresenter(CarMakeSelectionActivity carMakeSelectionActivity, CarMakeSelectionPresenter carMakeSelectionPresenter) {
        carMakeSelectionActivity.viewModel = carMakeSelectionPresenter;
    }
}
