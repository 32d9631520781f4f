package com.torvatec.chargenow.authorization;

import rx.functions.Action1;

/**
 * Shared stateless doOnError action for the Single returned by getDcsTokens.
 */
final class DcsErrorIgnorer<T> implements Action1<Throwable> {
    public static final DcsErrorIgnorer INSTANCE = new DcsErrorIgnorer();

    @Override
    public final void call(Throwable throwable) {
        // nothing to do; the error is passed on unchanged
    }
}
