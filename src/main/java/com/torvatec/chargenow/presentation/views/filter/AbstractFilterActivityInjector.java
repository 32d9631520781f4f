/*
 * Writes the subscription container and the filter presenter straight into an
 * AbstractFilterActivity's fields; the presenter lands in the field named viewModel.
 */
package com.torvatec.chargenow.presentation.views.filter;

import rx.subscriptions.CompositeSubscription;

public final class AbstractFilterActivityInjector {
    public static void injectSubscriptions(AbstractFilterActivity target, CompositeSubscription subscriptions) {
        target.subscriptions = subscriptions;
    }

    public static void injectPresenter(AbstractFilterActivity target, FilterPresenter presenter) {
        target.viewModel = presenter;
    }
}
