/*
 * Static setters that inject the subscription container and the presenter into a
 * RouteSearchActivity by writing its fields directly.
 */
package com.torvatec.chargenow.presentation.views.search.routesearch;

import rx.subscriptions.CompositeSubscription;

public final class RouteSearchBinder {
    public static void setSubscriptions(RouteSearchActivity activity, CompositeSubscription subscriptions) {
        activity.subscriptions = subscriptions;
    }

    public static void setPresenter(RouteSearchActivity activity, RouteSearchPresenter presenter) {
        activity.viewModel = presenter;
    }
}
