/*
 * doOnError callback used by getPromoCodes. It prints the stack trace to standard error without
 * stopping the error.
 */
package com.torvatec.chargenow.injection.charging;

import rx.functions.Action1;

final class PrintErrorAction2<T> implements Action1<Throwable> {
    public static final PrintErrorAction2 instance;

    @Override
    public final void call(Throwable error) {
        error.printStackTrace();
    }

    static {
        instance = new PrintErrorAction2();
    }
}
