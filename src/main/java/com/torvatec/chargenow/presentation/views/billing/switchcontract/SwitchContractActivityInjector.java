/*
 * Static helpers that assign a SwitchContractActivity's view model and subscription container
 * straight into its fields, for a dependency injector to call; they only assign and check nothing.
 */
package com.torvatec.chargenow.presentation.views.billing.switchcontract;

import rx.subscriptions.CompositeSubscription;

public final class SwitchContractActivityInjector {

    public static void injectViewModel(SwitchContractActivity $this$injectViewModel, SwitchContractViewModel viewModel) {
        $this$injectViewModel.viewModel = viewModel;
    }

    public static void injectSubscriptions(SwitchContractActivity $this$injectSubscriptions, CompositeSubscription subscriptions) {
        $this$injectSubscriptions.subscriptions = subscriptions;
    }

}
