/*
 * Maps any Throwable to the Empty list state, so onErrorReturn ends a failing stream with an empty
 * list.
 */
package com.torvatec.chargenow.station.service;

import rx.functions.Func1;

final class ErrorToEmptyMapper<T, R> implements Func1<Throwable, StationListState> {
    public static final ErrorToEmptyMapper INSTANCE = new ErrorToEmptyMapper();

    @Override
    public final StationListState call(Throwable it) {
        return StationListState.Empty.INSTANCE;
    }
}
