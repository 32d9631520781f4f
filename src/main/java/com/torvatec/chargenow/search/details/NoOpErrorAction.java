/*
 * Error callback for RxJava subscriptions that drops each Throwable it receives; NO_OP is one
 * shared instance.
 */
package com.torvatec.chargenow.search.details;

import rx.functions.Action1;

final class NoOpErrorAction<T> implements Action1<Throwable> {
    public static final NoOpErrorAction NO_OP = new NoOpErrorAction<>();

    @Override public final void call(Throwable ignore) {}
}
