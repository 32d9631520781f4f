package com.torvatec.chargenow.authorization;

import rx.functions.Action1;

/**
 * Shared stateless doOnError action for the Single returned by getOemTokens.
 */
final class OemSubscriptionErrorIgnorer<T> implements Action1<Throwable> {
    public static final OemSubscriptionErrorIgnorer INSTANCE = new OemSubscriptionErrorIgnorer();

    @Override
    public final void call(Throwable throwable) {
        // nothing to do; the error is passed on unchanged
    }
}
