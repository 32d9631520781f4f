/*
 * Error callback for Rx subscriptions that takes a Throwable and does nothing, so stream errors
 * are swallowed.
 */
package com.torvatec.chargenow.favorites;

import rx.functions.Action1;

final class IgnoreErrorAction<T> implements Action1<Throwable> {
    public static final IgnoreErrorAction INSTANCE = new IgnoreErrorAction();

    @Override
    public final void call(Throwable it) {
    }
}
