/*
 * Error mapper that getPoolsAsList hands to onErrorReturn. It throws instead of returning a list,
 * so a failed pool search still reaches subscribers as an error.
 */
package com.torvatec.chargenow.pool.service;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.NotImplementedError;

import org.jetbrains.annotations.NotNull;

final class PoolsErrorRethrower<T, R> implements Function {
    public static final PoolsErrorRethrower instance = new PoolsErrorRethrower();

    PoolsErrorRethrower() {
    }

    public final List<Object> rethrowError(@NotNull Throwable error) {
        throw new NotImplementedError();
    }

    @Override
    public Object apply(Object o) {
        // The argument is cast to Throwable, the type onErrorReturn supplies.
        return rethrowError((Throwable) o);
    }
}
