/*
 * Injects dependencies into TripPlannerSettingsActivity through three static setters, each writing
 * one of its fields directly. Because this class sits in the same package as the activity, it can
 * assign those fields without going through a constructor or public setters.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings;

import com.torvatec.chargenow.app.config.QuantityFormatter;

import rx.subscriptions.CompositeSubscription;

/**
 * <h1>Dependency injection</h1>
 * <p>
 * Does <i>manual dependency injection</i> by <i>field injection</i> for the
 * class {@link TripPlannerSettingsActivity}.
 */
public final class TripPlannerSettingsInjector {

    /**
     * Despite the method name, this stores the QuantityFormatter in the field formattingUtils.
     */
    public static void setTripPlanner(TripPlannerSettingsActivity target, QuantityFormatter dependency) {
        target.formattingUtils = dependency;
    }

    public static void setSubscriptions(TripPlannerSettingsActivity target, CompositeSubscription dependency) {
        target.subscriptions = dependency;
    }

    public static void setPresenter(TripPlannerSettingsActivity target, TripPlannerSettingsPresenter dependency) {
        // The presenter is stored in the activity's field named viewModel.
        target.viewModel = dependency;
    }
}
