/*
 * Static setters that write a scheduler provider, a subscription container and a LegalContract
 * into a LegalActivity's fields; the scheduler provider goes into the repository field and the
 * contract into viewModel.
 */
package com.torvatec.chargenow.presentation.views.settings.legal;

import com.torvatec.chargenow.app.config.SchedulerProvider;

import rx.subscriptions.CompositeSubscription;

public final class LegalInjector {

    public static void injectScheduler(final LegalActivity target, final SchedulerProvider scheduler) {
        target.repository = scheduler;
    }

    public static void injectSubscriptions(final LegalActivity target, final CompositeSubscription subscriptions) {
        target.subscriptions = subscriptions;
    }

    public static void injectPresenter(final LegalActivity target, final LegalContract presenter) {
        target.viewModel = presenter;
    }
}
