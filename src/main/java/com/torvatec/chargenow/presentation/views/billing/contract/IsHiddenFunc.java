/*
 * Filter predicate that passes only the HIDDEN view mode, so the hidden-state stream fires for
 * that mode alone.
 */
package com.torvatec.chargenow.presentation.views.billing.contract;

import com.torvatec.chargenow.account.DisplayMode;

import rx.functions.Func1;

final class IsHiddenFunc<T, R> implements Func1<DisplayMode, Boolean> {

    public static final IsHiddenFunc INSTANCE = new IsHiddenFunc();

    @Override
    public final Boolean call(DisplayMode displayMode) {
        return displayMode == DisplayMode.HIDDEN;
    }
}
