/*
 * doOnError callback used by checkStatus. It prints the error's stack trace to standard error, and
 * the error still continues downstream.
 */
package com.torvatec.chargenow.injection.charging;

import rx.functions.Action1;

final class PrintErrorAction<T> implements Action1<Throwable> {
    public static final PrintErrorAction instance;

    @Override
    public final void call(Throwable error) {
        error.printStackTrace();
    }

    static {
        instance = new PrintErrorAction();
    }
}
