/*
 * Maps any Unit value to the single Reset view state and ignores the input; it is used for dongle
 * polling ticks.
 */
package com.torvatec.chargenow.presentation.views.vehicle.presenter;

import kotlin.Unit;

import rx.functions.Func1;

final class IdleStateMapper<T, R> implements Func1<Unit, ViewState.Reset> {
    public static final IdleStateMapper INSTANCE = new IdleStateMapper();

    @Override
    public final ViewState.Reset call(Unit it) {
        return ViewState.Reset.INSTANCE;
    }
}
