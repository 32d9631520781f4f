/*
 * Setters that write the three injected dependencies straight into ERouteFragment's public fields;
 * viewModel and subscriptions must be set before the fragment resumes, since onResume subscribes
 * through them.
 */
package com.torvatec.chargenow.eroute.stops;

import com.torvatec.chargenow.app.config.RouteRenderer;

import rx.subscriptions.CompositeSubscription;

public final class ERouteFragmentInjector {
    public static void setNavigationAppLauncher(ERouteFragment fragment, RouteRenderer launcher) {
        fragment.navigationAppLauncher = launcher;
    }

    public static void setSubscriptions(ERouteFragment fragment, CompositeSubscription subscriptions) {
        fragment.subscriptions = subscriptions;
    }

    public static void setViewModel(ERouteFragment fragment, ERouteStopsContract viewModel) {
        fragment.viewModel = viewModel;
    }
}
