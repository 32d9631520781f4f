package com.torvatec.chargenow.dongle.model;

import kotlin.Unit;

import rx.functions.Func1;

// Ignores telemetry errors so that the refresh completes with Unit
final class ErrorSwallower<T, R> implements Func1<Throwable, Unit> {
    public static final ErrorSwallower instance;

    static {
        instance = new ErrorSwallower();
    }

    @Override
    public Unit call(final Throwable it) {
        // The throwable is discarded, so a failed refresh leaves the relays at their last values.
        ignoreError(it);
        return Unit.INSTANCE;
    }

    public final void ignoreError(Throwable it) {
    }

}
