/*
 * Contract for the rating edit screen: callers subscribe to observeState for outcomes, record the
 * shown rating with setRating, and request deletion or update by pool and rating id.
 */
package com.torvatec.chargenow.presentation.views.rating.poolratingedit;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface PoolRatingEditPresenter {

    @NotNull
    Observable<PoolRatingEditState> observeState();

    void deleteRating(@NotNull String poolId, @NotNull String ratingId);

    void updateRating(@NotNull String poolId, @NotNull String ratingId, int rating);

    void setRating(int rating);
}
