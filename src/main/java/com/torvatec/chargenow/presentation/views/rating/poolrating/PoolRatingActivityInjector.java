/*
 * Assigns a presenter and a subscription container directly into a PoolRatingActivity's fields,
 * the presenter going into its viewModel field; each must run before the activity uses the field
 * it sets.
 */
package com.torvatec.chargenow.presentation.views.rating.poolrating;

import rx.subscriptions.CompositeSubscription;

public final class PoolRatingActivityInjector {
    public static void injectPresenter(PoolRatingActivity instance, PoolRatingPresenter presenter) {
        instance.viewModel = presenter;
    }

    public static void injectSubscriptions(PoolRatingActivity instance, CompositeSubscription subscriptions) {
        instance.subscriptions = subscriptions;
    }
}
