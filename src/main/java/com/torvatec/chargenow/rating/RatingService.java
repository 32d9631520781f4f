/*
 * Contract for ratings keyed by pool id: add, update or delete a rating, read a pool's average,
 * and list all ratings. Each call returns a Single that emits once, with Unit where no data comes
 * back.
 */
package com.torvatec.chargenow.rating;

import com.torvatec.chargenow.data.privaterating.PrivateRating;
import com.torvatec.chargenow.data.publicrating.AverageRating;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import rx.Single;

public interface RatingService {

  @NotNull
  Single<Unit> deleteRating(@NotNull String poolId, @NotNull String ratingId);

  @NotNull
  Single<Unit> updateRating(@NotNull String poolId, @NotNull String ratingId, int rating);

  @NotNull
  Single<Unit> addRating(@NotNull String poolId, int rating);

  @NotNull
  Single<AverageRating> getAverage(@NotNull String poolId);

  @NotNull
  Single<List<PrivateRating>> getAllRatings();
}
