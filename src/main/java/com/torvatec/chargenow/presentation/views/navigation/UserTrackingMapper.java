/*
 * Derives the two ShowNavigationDetails flags from the map-ready flag and the latest route
 * progress, and is the combiner for mapReady.withLatestFrom(routeProgress).
 */
package com.torvatec.chargenow.presentation.views.navigation;

import com.torvatec.chargenow.presentation.views.navigation.NavigationViewState.ShowNavigationDetails;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import rx.functions.Func2;

final class UserTrackingMapper<T1, T2, R> implements Func2<Boolean, com.mapbox.navigation.base.trip.model.RouteProgress, ShowNavigationDetails> {

    public static final UserTrackingMapper INSTANCE = new UserTrackingMapper<>();

    UserTrackingMapper() {
    }

    public final ShowNavigationDetails call(Boolean isUserTracked, @Nullable com.mapbox.navigation.base.trip.model.RouteProgress routeProgress) {
        Intrinsics.checkNotNullExpressionValue(isUserTracked, "isUserTracked");
        // Example: true with progress gives (false, true), false gives (true, false), and true
        // without progress gives (false, false).
        return new ShowNavigationDetails(
            !isUserTracked,
            isUserTracked && routeProgress != null
        );
    }
}
