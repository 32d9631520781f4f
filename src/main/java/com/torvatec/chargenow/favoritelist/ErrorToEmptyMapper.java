/*
 * Stateless shared function that turns any error from the favorites stream into the Empty view
 * state and ignores the throwable.
 */
package com.torvatec.chargenow.favoritelist;

import rx.functions.Func1;

final class ErrorToEmptyMapper<T, R> implements Func1<Throwable, FavoritesViewState> {
    public static final ErrorToEmptyMapper INSTANCE = new ErrorToEmptyMapper();

    @Override
    public final FavoritesViewState call(Throwable throwable) {
        return FavoritesViewState.Empty.INSTANCE;
    }
}
