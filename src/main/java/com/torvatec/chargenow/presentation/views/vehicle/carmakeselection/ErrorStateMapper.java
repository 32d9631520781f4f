/*
 * Wraps any throwable from the car model pipeline in a CarModelsError state; one stateless shared
 * instance serves as the error mapper.
 */
package com.torvatec.chargenow.presentation.views.vehicle.carmakeselection;

import rx.functions.Func1;

final class ErrorStateMapper<T, R> implements Func1<Throwable, CarMakeSelectionState> {
    public static final ErrorStateMapper INSTANCE = new ErrorStateMapper();

    @Override
    public final CarMakeSelectionState call(Throwable it) {
        return new CarMakeSelectionState.CarModelsError(it);
    }
}
