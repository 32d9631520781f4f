/*
 * No-op error callback for the chargers stream. The error itself is not swallowed and still
 * reaches subscribers.
 */
package com.torvatec.chargenow.route;

import rx.functions.Action1;

final class IgnoreChargersError<T> implements Action1<Throwable> {
    public static final IgnoreChargersError INSTANCE = new IgnoreChargersError();

    IgnoreChargersError() {
    }

    @Override
    public final void call(Throwable th) {
    }
}
