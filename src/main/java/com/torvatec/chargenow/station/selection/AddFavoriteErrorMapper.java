/*
 * Turns any error from the add-favorite stream into false, which the presenter emits as that
 * stream's final result.
 */
package com.torvatec.chargenow.station.selection;

import rx.functions.Func1;

final class AddFavoriteErrorMapper<T, R> implements Func1<Throwable, Boolean> {
    public static final AddFavoriteErrorMapper INSTANCE = new AddFavoriteErrorMapper();

    @Override
    public final Boolean call(Throwable throwable) {
        return Boolean.FALSE;
    }
}
