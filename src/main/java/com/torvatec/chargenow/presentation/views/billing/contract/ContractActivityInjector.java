/*
 * Static helpers that give a ContractActivity its dependencies by writing its fields directly, so
 * those fields must be visible within this package. setDetails stores the RequestContext in
 * brandService and setPresenter stores the ContractInteractor in viewModel, so field and parameter
 * names differ.
 */
package com.torvatec.chargenow.presentation.views.billing.contract;

import com.torvatec.chargenow.app.config.RequestContext;

import rx.subscriptions.CompositeSubscription;

public final class ContractActivityInjector {
    public ContractActivityInjector() {
    }

    public static final void setDetails(ContractActivity activity, RequestContext details) {
        activity.brandService = details;
    }

    public static final void setSubscriptions(ContractActivity activity, CompositeSubscription subscriptions) {
        activity.subscriptions = subscriptions;
    }

    public static final void setPresenter(ContractActivity activity, ContractInteractor presenter) {
        activity.viewModel = presenter;
    }
}
