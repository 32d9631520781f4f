/*
 * Error callback for the car-models stream that does nothing. The error itself still reaches
 * subscribers.
 */
package com.torvatec.chargenow.route;

import rx.functions.Action1;

final class IgnoreCarModelsError<T> implements Action1<Throwable> {
    public static final IgnoreCarModelsError INSTANCE = new IgnoreCarModelsError();

    IgnoreCarModelsError() {
    }

    @Override
    public final void call(Throwable th) {
    }
}
