/*
 * Rx map step that discards a PrivateRating and returns Unit.INSTANCE, so an update reports only
 * success or failure; toUnit does nothing with its argument.
 */
package com.torvatec.chargenow.rating;

import com.torvatec.chargenow.data.privaterating.PrivateRating;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import rx.functions.Func1;

final class UnitMapper<T, R> implements Func1<PrivateRating, Unit> {
   public static final UnitMapper INSTANCE = new UnitMapper();

   @Override
   @NotNull
   public Unit call(PrivateRating rating) {
      this.toUnit(rating);
      return Unit.INSTANCE;
   }

   public final void toUnit(PrivateRating it) {
   }
}
