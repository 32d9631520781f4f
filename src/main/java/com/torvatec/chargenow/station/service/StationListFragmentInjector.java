/*
 * Field-injection helpers that the dependency graph calls from the fragment's onCreate to set the
 * use case and the subscription container used by onResume and onPause.
 */
package com.torvatec.chargenow.station.service;

import rx.subscriptions.CompositeSubscription;

/**
 * Injector for {@link StationListFragment}.
 */
public final class StationListFragmentInjector {

    public static void injectViewModel(StationListFragment instance, GasStationUseCase t) {
        instance.viewModel = t;
    }

    public static void injectCompositeSubscription(StationListFragment instance, CompositeSubscription t) {
        instance.compositeSubscription = t;
    }
}
