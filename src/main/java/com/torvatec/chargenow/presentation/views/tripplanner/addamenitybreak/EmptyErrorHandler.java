/*
 * Error handler for the arrival-after pipeline: any throwable is replaced by an empty stream,
 * which completes without emitting.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.addamenitybreak;

import rx.Observable;
import rx.functions.Func1;

final class EmptyErrorHandler<T, R> implements Func1<Throwable, Observable<? extends AddAmenityBreakState.ArrivalAfterState>> {
    public final Observable<AddAmenityBreakState.ArrivalAfterState> call(Throwable throwable) {
        return Observable.empty();
    }
}
