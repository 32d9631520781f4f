/*
 * Supplies each dependency of a PoolDetailsFragment by writing it straight into one of the
 * fragment's fields, with one static method per dependency. Nothing here checks for null or for
 * repeated calls: a later call simply overwrites the field, and a method that is never called
 * leaves the field as the fragment set it. Because the assignments touch the fields directly,
 * those fields must be visible from this package, and each must be filled before the fragment
 * reads it.
 */
package com.torvatec.chargenow.fillingstation.pooldetails;

import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.app.config.AppChooser;
import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.app.config.RouteRenderer;
import com.torvatec.chargenow.location.LocationProviderService;

import rx.subscriptions.CompositeSubscription;

public final class PoolDetailsInjector {
    public static void injectSubscriptions(PoolDetailsFragment instance, CompositeSubscription subscriptions) {
        instance.subscriptions = subscriptions;
    }

    /**
     * The view model arrives typed as the PoolDetailsView interface, so the fragment depends on
     * that contract rather than on a concrete class.
     */
    public static void injectViewModel(PoolDetailsFragment instance, PoolDetailsView viewModel) {
        instance.viewModel = viewModel;
    }

    public static void injectNavigationAppLauncher(PoolDetailsFragment instance,
                                                   RouteRenderer appLauncher) {
        instance.navigationAppLauncher = appLauncher;
    }

    public static void injectAppLauncher(PoolDetailsFragment instance, AppChooser appLauncher) {
        instance.appLauncher = appLauncher;
    }

    /**
     * Stores the RequestContext in the field named brandService; code that reads brandService
     * receives this object.
     */
    public static void injectBrandService(PoolDetailsFragment instance, RequestContext appRestConfigurationService) {
        instance.brandService = appRestConfigurationService;
    }

    public static void injectLocationProviderService(PoolDetailsFragment instance,
                                                     LocationProviderService locationProviderService) {
        instance.locationProviderService = locationProviderService;
    }

    public static void injectAnalyticsService(PoolDetailsFragment fragment, AnalyticsService analyticsService) {
        fragment.analyticsService = analyticsService;
    }
}
