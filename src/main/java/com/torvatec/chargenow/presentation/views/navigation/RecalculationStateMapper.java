/*
 * Maps each Boolean on the view model's recalculation relay to an UpdateLoading view state with
 * that flag: true when off-route handling starts, false on reset.
 */
package com.torvatec.chargenow.presentation.views.navigation;

import com.torvatec.chargenow.presentation.views.navigation.NavigationViewState.UpdateLoading;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

final class RecalculationStateMapper<T, R> implements Func1<Boolean, UpdateLoading> {

    public static final RecalculationStateMapper INSTANCE = new RecalculationStateMapper<>();

    RecalculationStateMapper() {
    }

    public final UpdateLoading call(Boolean it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        return new UpdateLoading(it);
    }
}
