/*
 * Filter predicate that passes only a value equal to true; areEqual also accepts null and gives
 * false for it.
 */
package com.torvatec.chargenow.presentation.views.billing.contract;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

final class IsTrueFunc<T, R> implements Func1<Boolean, Boolean> {

    public static final IsTrueFunc INSTANCE = new IsTrueFunc();

    @Override
    public final Boolean call(Boolean it) {
        return Intrinsics.areEqual(it, true);
    }
}
