/*
 * Supplies the per-item function that ignoreOptionalNone passes to flatMap, turning Some into a
 * single-element Observable and None into an empty one.
 */
package com.torvatec.chargenow.business.helper;

import kotlin.NoWhenBranchMatchedException;

import rx.Observable;
import rx.functions.Func1;

final class OptionalToObservable<T, R> implements Func1< Optional<? extends T>, Observable<? extends T> > {

    /**
     * Holds no state, so one raw-typed instance is shared by every call.
     */
    public static final OptionalToObservable INSTANCE = new OptionalToObservable();

    @Override
    public final Observable<? extends T> call(Optional<? extends T> option )
    {
        Observable observable;
        if (option instanceof Optional.Some) {
            Optional.Some some = (Optional.Some) option;
            observable = Observable.just(some.getElement());
        } else {
            // Another Optional subclass fails with NoWhenBranchMatchedException instead of being
            // dropped.
            if (!(option instanceof Optional.None)) {
                throw new NoWhenBranchMatchedException();
            }

            observable = Observable.empty();
        }

        return observable;
    }
}
