/*
 * Identity map function for PoolRatingState: call and passThrough both return their argument
 * unchanged, so error states pushed into the presenter's relay reach subscribers as they are, via
 * one shared instance.
 */
package com.torvatec.chargenow.presentation.views.rating.poolrating;

import rx.functions.Func1;

final class PoolRatingStatePassThroughMapper<T, R> implements Func1<PoolRatingState, PoolRatingState> {
    public static final PoolRatingStatePassThroughMapper instance = new PoolRatingStatePassThroughMapper();

    PoolRatingStatePassThroughMapper() {
    }

    @Override
    public PoolRatingState call(PoolRatingState poolRatingState) {
        passThrough(poolRatingState);
        return poolRatingState;
    }

    public final PoolRatingState passThrough(PoolRatingState msg) {
        return msg;
    }
}
