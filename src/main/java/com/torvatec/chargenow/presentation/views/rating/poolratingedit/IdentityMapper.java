/*
 * Passes each PoolRatingEditState through unchanged; the presenter uses INSTANCE to map its state
 * relay into an Observable it can merge with the two success streams.
 */
package com.torvatec.chargenow.presentation.views.rating.poolratingedit;

import org.jetbrains.annotations.NotNull;

import rx.functions.Func1;

final class IdentityMapper<T, R> implements Func1<PoolRatingEditState, PoolRatingEditState> {
    public static final IdentityMapper INSTANCE = new IdentityMapper();

    @Override
    public PoolRatingEditState call(PoolRatingEditState state) {
        identity(state);
        return state;
    }

    @NotNull
    public final PoolRatingEditState identity(@NotNull PoolRatingEditState state) {
        return state;
    }
}
