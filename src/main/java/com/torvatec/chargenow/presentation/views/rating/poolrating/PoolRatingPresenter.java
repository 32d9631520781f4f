/*
 * Contract for rating a pool: rate sends a score for a pool id, and observeState reports the
 * outcomes as states.
 */
package com.torvatec.chargenow.presentation.views.rating.poolrating;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface PoolRatingPresenter {
    @NotNull
    Observable<PoolRatingState> observeState();

    void rate(@NotNull String poolId, int rating);
}
