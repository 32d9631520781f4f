package com.torvatec.chargenow.authorization;

import rx.functions.Action1;

/**
 * Shared stateless doOnError action for the combined token Single in getAllTokens.
 */
final class OemTokenErrorIgnorer<T> implements Action1<Throwable> {
    public static final OemTokenErrorIgnorer INSTANCE = new OemTokenErrorIgnorer();

    @Override
    public final void call(Throwable throwable) {
        // nothing to do; the error is passed on unchanged
    }
}
