/*
 * Maps every result of an add-rating request to the one shared Completed state, ignoring the
 * value, so each successful rating yields one identical Completed.
 */
package com.torvatec.chargenow.presentation.views.rating.poolrating;

import kotlin.Unit;

import rx.functions.Func1;

final class CompletedMapper<T, R> implements Func1<Unit, PoolRatingState.Completed> {
    public static final CompletedMapper instance = new CompletedMapper();

    CompletedMapper() {
    }

    @Override
    public final PoolRatingState.Completed call(Unit unit) {
        return PoolRatingState.Completed.instance;
    }
}
