package com.torvatec.chargenow.eroute.stops;

import rx.functions.Action1;

// Swallows errors from the view model's event stream.
final class IgnoreErrorAction<T> implements Action1<Throwable> {
    /**
     * One shared instance; the action keeps no state.
     */
    public static final IgnoreErrorAction INSTANCE = new IgnoreErrorAction<>();

    /**
     * The error is neither logged nor rethrown.
     */
    @Override
    public final void call(Throwable error) {}
}
