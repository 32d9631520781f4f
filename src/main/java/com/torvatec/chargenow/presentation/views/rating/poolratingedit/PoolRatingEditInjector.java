/*
 * Static setters that place a QuantityFormatter, a CompositeSubscription and a
 * PoolRatingEditPresenter into fields of a PoolRatingEditActivity. Each writes one field, so they
 * can run in any order; the presenter lands in the field named viewModel.
 */
package com.torvatec.chargenow.presentation.views.rating.poolratingedit;

import com.torvatec.chargenow.app.config.QuantityFormatter;

import rx.subscriptions.CompositeSubscription;

public final class PoolRatingEditInjector {

    public static void injectQuantityFormatter(PoolRatingEditActivity instance, QuantityFormatter quantityFormatter) {
        instance.formattingUtils = quantityFormatter;
    }

    public static void injectSubscriptions(PoolRatingEditActivity instance, CompositeSubscription subscriptions) {
        instance.subscriptions = subscriptions;
    }

    public static void injectPresenter(PoolRatingEditActivity instance, PoolRatingEditPresenter presenter) {
        instance.viewModel = presenter;
    }
}
