/*
 * Error fallback for the hotline lookup: any Throwable maps to an empty string, through one shared
 * static instance.
 */
package com.torvatec.chargenow.injection.charging;

import rx.functions.Func1;

final class EmptyHotlineOnError<T, R> implements Func1<Throwable, String> {
    public static final EmptyHotlineOnError instance;

    @Override
    public final String call(Throwable error) {
        return "";
    }

    static {
        instance = new EmptyHotlineOnError();
    }
}
