/*
 * Per-pool mapper that copies fetched charge-point status into the pool location it was built
 * with, then re-emits that location.
 */
package com.torvatec.chargenow.chargepoint;

import com.torvatec.chargenow.data.dynamicdata.ChargePointsStatus;

import org.jetbrains.annotations.Nullable;

import rx.functions.Func1;

final class PoolDataAttacher<T, R> implements Func1<ChargePointsStatus, ChargeLocation.PoolLocation> {
    /**
     * Null when no stub matched the pool; the null passes through unchanged and NonNullFilter
     * removes it later.
     */
    final ChargeLocation.PoolLocation poolLocation;

    @Override
    @Nullable
    public final ChargeLocation.PoolLocation call(ChargePointsStatus chargePointsStatus) {
        if (poolLocation != null) {
            // Mutates the captured location in place, so every status emission updates the same
            // object.
            poolLocation.setDynamicData(chargePointsStatus);
        }
        return poolLocation;
    }

    PoolDataAttacher(ChargeLocation.PoolLocation poolLocation) {
        this.poolLocation = poolLocation;
    }
}
