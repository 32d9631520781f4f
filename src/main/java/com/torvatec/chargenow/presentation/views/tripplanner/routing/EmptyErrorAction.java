/*
 * Error handler for Rx subscriptions that accepts any Throwable and does nothing with it, shared
 * through one static instance.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.routing;

import rx.functions.Action1;

final class EmptyErrorAction<T> implements Action1<Throwable> {
    public static final EmptyErrorAction instance = new EmptyErrorAction();

    @Override
    public final void call(Throwable th) {
    }
}
