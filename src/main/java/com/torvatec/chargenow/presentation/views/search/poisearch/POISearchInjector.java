/*
 * Static setters placing a CompositeSubscription and a POISearchPresenter into a
 * POISearchActivity; the presenter goes into its viewModel field.
 */
package com.torvatec.chargenow.presentation.views.search.poisearch;

import rx.subscriptions.CompositeSubscription;

public final class POISearchInjector {

    public static void injectSubscriptions(POISearchActivity instance, CompositeSubscription subscriptions) {
        instance.subscriptions = subscriptions;
    }

    public static void injectPresenter(POISearchActivity instance, POISearchPresenter presenter) {
        instance.viewModel = presenter;
    }
}
