/*
 * Wraps each emitted list of DirectionsRoute in a ShowNavigationRoutes view state, one state per
 * list.
 */
package com.torvatec.chargenow.presentation.views.navigation;

import com.mapbox.api.directions.v5.models.DirectionsRoute;

import com.torvatec.chargenow.presentation.views.navigation.NavigationViewState.ShowNavigationRoutes;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

final class RoutesMapper<T, R> implements Func1<List<? extends DirectionsRoute>, ShowNavigationRoutes> {

    public static final RoutesMapper INSTANCE = new RoutesMapper<>();

    RoutesMapper() {
    }

    public final ShowNavigationRoutes call(List<? extends DirectionsRoute> navigationRoutes) {
        // A null list raises a Kotlin null-check exception, which terminates the mapped stream
        // with an error.
        Intrinsics.checkNotNullExpressionValue(navigationRoutes, "navigationRoutes");
        return new ShowNavigationRoutes(navigationRoutes);
    }
}
