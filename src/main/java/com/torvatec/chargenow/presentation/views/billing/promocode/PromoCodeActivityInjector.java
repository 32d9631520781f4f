/*
 * Static helpers that write a PromoCodeActivity's view model, subscription container and analytics
 * service straight into its fields, for a dependency injector to call.
 */
package com.torvatec.chargenow.presentation.views.billing.promocode;

import com.torvatec.chargenow.analytics.AnalyticsService;

import rx.subscriptions.CompositeSubscription;

public final class PromoCodeActivityInjector {

    /**
     * Each method only assigns, with no null check and nothing read back.
     */
    public static void injectViewModel(PromoCodeActivity $this$injectViewModel, PromoCodeViewModel viewModel) {
        $this$injectViewModel.viewModel = viewModel;
    }

    public static void injectSubscriptions(PromoCodeActivity $this$injectSubscriptions, CompositeSubscription subscriptions) {
        $this$injectSubscriptions.subscriptions = subscriptions;
    }

    public static void injectAnalyticsService(PromoCodeActivity $this$injectAnalyticsService, AnalyticsService analyticsService) {
        $this$injectAnalyticsService.analyticsService = analyticsService;
    }

}
