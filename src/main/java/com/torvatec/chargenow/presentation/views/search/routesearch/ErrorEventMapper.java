/*
 * Wraps a Throwable in an ErrorOccurredEvent. It serves both as the onErrorReturn fallback of the
 * directions stream and as the mapping for errors pushed through the route error relay.
 */
package com.torvatec.chargenow.presentation.views.search.routesearch;

import com.torvatec.chargenow.presentation.views.search.routesearch.RouteSearchEvent.ErrorOccurredEvent;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

final class ErrorEventMapper<T, R> implements Func1<Throwable, RouteSearchEvent> {
    public static final ErrorEventMapper INSTANCE = new ErrorEventMapper();

    @Override
    public final RouteSearchEvent call(Throwable it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        return  (new ErrorOccurredEvent(it));
    }
}
