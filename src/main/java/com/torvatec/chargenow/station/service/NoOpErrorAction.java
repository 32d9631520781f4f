/*
 * Error callback with an empty body, shared through one static instance, so the fragment's state
 * subscription ignores stream errors.
 */
package com.torvatec.chargenow.station.service;

import rx.functions.Action1;

final class NoOpErrorAction<T> implements Action1<Throwable> {
    public static final NoOpErrorAction INSTANCE = new NoOpErrorAction();

    public final void call(Throwable t) {
    }

    NoOpErrorAction() {
    }
}
