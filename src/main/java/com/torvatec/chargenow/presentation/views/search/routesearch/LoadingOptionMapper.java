/*
 * Turns each loading action pushed to the route presenter's loading relay into a
 * LoadingChangedEvent, so the view drives its loading indicator from the same event stream.
 */
package com.torvatec.chargenow.presentation.views.search.routesearch;

import com.torvatec.chargenow.presentation.customviews.CustomLoadingIndicator;
import com.torvatec.chargenow.presentation.views.search.routesearch.RouteSearchEvent.LoadingChangedEvent;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

final class LoadingOptionMapper<T, R> implements Func1<CustomLoadingIndicator.LoadingAction, LoadingChangedEvent> {
    public static final LoadingOptionMapper INSTANCE = new LoadingOptionMapper<>();

    @Override
    public final LoadingChangedEvent call(CustomLoadingIndicator.LoadingAction option) {
        // A null action throws here instead of producing an event.
        Intrinsics.checkNotNullExpressionValue(option, "option");
        return new LoadingChangedEvent(option);
    }
}
