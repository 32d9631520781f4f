/*
 * Error mapper that the cluster search in PoolQueryServiceImpl hands to onErrorReturn. It throws
 * instead of returning a fallback response, so the Single still ends in an error.
 */
package com.torvatec.chargenow.pool.service;

import com.torvatec.chargenow.data.poolquerynext.PoiClusterResponse;

import io.reactivex.functions.Function;

import kotlin.NotImplementedError;

import org.jetbrains.annotations.NotNull;

final class ClustersErrorRethrower<T, R> implements Function {
    public static final ClustersErrorRethrower instance = new ClustersErrorRethrower();

    ClustersErrorRethrower() {
    }

    public final PoiClusterResponse rethrowError(@NotNull Throwable error) {
        throw new NotImplementedError();
    }

    @Override
    public Object apply(Object o) {
        // Casts the stream's error before delegating, so an argument that is not a Throwable fails
        // the cast.
        return rethrowError((Throwable) o);
    }
}
