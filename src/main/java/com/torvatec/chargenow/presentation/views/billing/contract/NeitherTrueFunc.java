/*
 * Combines the loading and refreshing flags: true only when both are false, so (false, true) gives
 * false.
 */
package com.torvatec.chargenow.presentation.views.billing.contract;

import rx.functions.Func2;

final class NeitherTrueFunc<T1, T2, R> implements Func2<Boolean, Boolean, Boolean> {

    public static final NeitherTrueFunc INSTANCE = new NeitherTrueFunc();

    @Override
    public final Boolean call(Boolean t1, Boolean t2) {
        return !t1 && !t2;
    }
}
