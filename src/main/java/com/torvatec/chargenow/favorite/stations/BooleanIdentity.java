/*
 * Returns its Boolean argument unchanged and serves as a filter predicate that passes only true
 * values.
 */
package com.torvatec.chargenow.favorite.stations;

import rx.functions.Func1;

/**
 * FavoriteStationsService uses this on its reload relay so that false signals trigger no reload.
 */
final class BooleanIdentity<T, R> implements Func1<Boolean, Boolean> {
    public static final BooleanIdentity instance;

    static {
        instance = new BooleanIdentity();
    }

    @Override
    public Boolean call(Boolean it) {
        return identity(it);
    }

    public final Boolean identity(Boolean it) {
        return it;
    }

    BooleanIdentity() {
    }
}
