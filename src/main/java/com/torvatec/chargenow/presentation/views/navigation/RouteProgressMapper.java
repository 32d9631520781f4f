/*
 * Wraps each RouteProgress from the navigation stream in an UpdateNavigationInstructions view
 * state, one state per emission.
 */
package com.torvatec.chargenow.presentation.views.navigation;

import com.torvatec.chargenow.presentation.views.navigation.NavigationViewState.UpdateNavigationInstructions;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

final class RouteProgressMapper<T, R> implements Func1<com.mapbox.navigation.base.trip.model.RouteProgress, UpdateNavigationInstructions> {

    public static final RouteProgressMapper INSTANCE = new RouteProgressMapper<>();

    RouteProgressMapper() {
    }

    public final UpdateNavigationInstructions call(com.mapbox.navigation.base.trip.model.RouteProgress routeProgress) {
        // A null progress raises a Kotlin null-check exception, which terminates the mapped stream
        // with an error.
        Intrinsics.checkNotNullExpressionValue(routeProgress, "routeProgress");
        return new UpdateNavigationInstructions(routeProgress);
    }
}
