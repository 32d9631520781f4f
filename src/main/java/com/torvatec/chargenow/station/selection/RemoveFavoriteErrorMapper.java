/*
 * Maps any error from the remove-favorite stream to false, which is emitted as the last value
 * before that stream completes.
 */
package com.torvatec.chargenow.station.selection;

import rx.functions.Func1;

final class RemoveFavoriteErrorMapper<T, R> implements Func1<Throwable, Boolean> {
    public static final RemoveFavoriteErrorMapper INSTANCE = new RemoveFavoriteErrorMapper();

    @Override
    public final Boolean call(Throwable throwable) {
        return Boolean.FALSE;
    }
}
