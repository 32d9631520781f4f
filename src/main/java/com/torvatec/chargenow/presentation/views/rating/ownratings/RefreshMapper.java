/*
 * Maps every delete result to the single shared Saved state, ignoring the value itself, so each
 * successful delete yields one identical Saved.
 */
package com.torvatec.chargenow.presentation.views.rating.ownratings;

import kotlin.Unit;

import rx.functions.Func1;

final class RefreshMapper<T, R> implements Func1<Unit, OwnRatingsState.Saved> {
    public static final RefreshMapper INSTANCE = new RefreshMapper();

    RefreshMapper() {
    }

    @Override
    public final OwnRatingsState.Saved call(Unit unit) {
        return OwnRatingsState.Saved.INSTANCE;
    }
}
