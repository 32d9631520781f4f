/*
 * Fallback for the charge-point status request in PoolQueryServiceImpl. Any error, of whatever
 * type, is dropped and replaced by a status holding an empty list, so subscribers see a success.
 */
package com.torvatec.chargenow.pool.service;

import com.torvatec.chargenow.data.dynamicdata.ChargePointsStatus;

import kotlin.collections.CollectionsKt;

import rx.functions.Func1;

final class EmptyChargePointsOnError<T, R> implements Func1<Throwable, ChargePointsStatus> {
    public static final EmptyChargePointsOnError instance = new EmptyChargePointsOnError();

    EmptyChargePointsOnError() {
    }

    @Override
    public final ChargePointsStatus call(Throwable error) {
        return new ChargePointsStatus(CollectionsKt.emptyList());
    }
}
