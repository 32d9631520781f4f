/*
 * Wraps each Throwable from the presenter's error relay into an OwnRatingsState.LoadError, through
 * one shared stateless instance used as an Rx map function.
 */
package com.torvatec.chargenow.presentation.views.rating.ownratings;

import rx.functions.Func1;

final class ErrorMapper<T, R> implements Func1<Throwable, OwnRatingsState.LoadError> {
    public static final ErrorMapper INSTANCE = new ErrorMapper();

    ErrorMapper() {
    }

    @Override
    public final OwnRatingsState.LoadError call(Throwable error) {
        return new OwnRatingsState.LoadError(error);
    }
}
