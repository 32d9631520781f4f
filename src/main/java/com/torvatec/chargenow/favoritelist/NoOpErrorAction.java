/*
 * Error handler that ignores every Throwable; passed as onError, it lets a stream error end the
 * subscription silently.
 */
package com.torvatec.chargenow.favoritelist;

import rx.functions.Action1;

final class NoOpErrorAction<T> implements Action1<Throwable> {
    public static final NoOpErrorAction INSTANCE;

    @Override
    public final void call(Throwable it) {
    }

    static {

        NoOpErrorAction instance = new NoOpErrorAction();
        INSTANCE = instance;
    }
}
