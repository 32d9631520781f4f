/*
 * Static setters that each write one injected dependency straight into a public field of a
 * StationDetailsFragment. They do no null checks; a field left unset or set to null makes the
 * fragment's uninitialized-property checks throw when it is read.
 */
package com.torvatec.chargenow.favorites;

import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.app.config.RouteRenderer;
import com.torvatec.chargenow.location.LocationProviderService;

import rx.subscriptions.CompositeSubscription;

/**
 * Simple injector class for {@code StationDetailsFragment}.
 */
public final class StationDetailsFragmentInjector {

    /**
     * Assigns the view model that onResume subscribes to and the button listeners call.
     */
    public static void setViewModel(StationDetailsFragment fragment, StationDetailsViewModel viewModel) {
        fragment.viewModel = viewModel;
    }

    public static void setSubscriptions(StationDetailsFragment fragment, CompositeSubscription subscriptions) {
        fragment.subscriptions = subscriptions;
    }

    public static void setNavigationAppLauncher(StationDetailsFragment fragment, RouteRenderer routeRenderer) {
        fragment.navigationAppLauncher = routeRenderer;
    }

    public static void setLocationProviderService(StationDetailsFragment fragment, LocationProviderService locationProviderService) {
        fragment.locationProviderService = locationProviderService;
    }

    public static void setBrandService(StationDetailsFragment fragment, RequestContext requestContext) {
        fragment.brandService = requestContext;
    }
}
