/*
 * Static setters that place each injected dependency into the matching public field of
 * RoutingProposalFragment, one field per method. Injection runs in the fragment's onCreate. A
 * field that is still null when the fragment reads it makes the fragment throw an
 * uninitialized-property exception.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.routing;

import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.app.config.QuantityFormatter;
import com.torvatec.chargenow.app.config.RouteRenderer;

import rx.subscriptions.CompositeSubscription;

public final class RoutingProposalInjector {
    public static void injectAnalyticsService(RoutingProposalFragment routingProposalFragment, AnalyticsService analyticsService) {
        routingProposalFragment.analyticsService = analyticsService;
    }

    public static void injectFormattingUtils(RoutingProposalFragment routingProposalFragment, QuantityFormatter quantityFormatter) {
        routingProposalFragment.formattingUtils = quantityFormatter;
    }

    public static void injectResourceResolver(RoutingProposalFragment routingProposalFragment, RouteRenderer routeRenderer) {
        routingProposalFragment.resourceResolver = routeRenderer;
    }

    /**
     * The fragment clears this container on pause and before each subscribe, but it keeps reusing
     * the same instance.
     */
    public static void injectSubscriptions(RoutingProposalFragment routingProposalFragment, CompositeSubscription compositeSubscription) {
        routingProposalFragment.subscriptions = compositeSubscription;
    }

    public static void injectViewModel(RoutingProposalFragment routingProposalFragment, RoutingViewModel routingViewModel) {
        routingProposalFragment.viewModel = routingViewModel;
    }
}
