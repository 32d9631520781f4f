/*
 * Static setters that each write one dependency straight into an InvoiceActivity field, so the
 * activity receives them from outside instead of creating them.
 */
package com.torvatec.chargenow.presentation.views.billing.invoice;

import com.torvatec.chargenow.app.config.SchedulerProvider;

import rx.subscriptions.CompositeSubscription;

public final class InvoiceActivityMembersInjector {
    public static void injectView(InvoiceActivity invoiceActivity, InvoiceView viewModel) {
        invoiceActivity.viewModel = viewModel;
    }

    /**
     * Writes the given SchedulerProvider into the activity's settings field.
     */
    public static void injectPresenter(InvoiceActivity invoiceActivity, SchedulerProvider settings) {
        invoiceActivity.settings = settings;
    }

    public static void injectSubscriptions(InvoiceActivity invoiceActivity, CompositeSubscription subscriptions) {
        invoiceActivity.subscriptions = subscriptions;
    }

}
