/*
 * Static setters that write a subscription container and a SearchContract implementation straight
 * into a SearchActivity's fields, with the contract going into its viewModel field.
 */
package com.torvatec.chargenow.presentation.views.search.search;

import rx.subscriptions.CompositeSubscription;

public final class SearchActivityInjector {

    public static void injectSubscriptions(final SearchActivity target, final CompositeSubscription subscriptions) {
        target.subscriptions = subscriptions;
    }

    public static void injectPresenter(final SearchActivity target, final SearchContract presenter) {
        target.viewModel = presenter;
    }
}
