/*
 * Static setters write each collaborator straight into a field of MapboxNavigationActivity, so
 * those fields must be reachable from this package; every call overwrites the previous value, and
 * no argument is checked for null.
 */
package com.torvatec.chargenow.presentation.views.navigation;

import com.torvatec.chargenow.location.permission.LocationPermissionStatus;

import rx.subscriptions.CompositeSubscription;

/** Assigns the injected dependencies of {@link MapboxNavigationActivity}. */
public final class NavigationActivityBinder {
    public static void setModel(MapboxNavigationActivity activity, LocationPermissionStatus permissionService) {
        activity.permissionService = permissionService;
    }

    public static void setSubscriptions(MapboxNavigationActivity activity, CompositeSubscription subscriptions) {
        activity.subscriptions = subscriptions;
    }

    public static void setView(MapboxNavigationActivity activity, NavigationView viewModel) {
        activity.viewModel = viewModel;
    }
}
