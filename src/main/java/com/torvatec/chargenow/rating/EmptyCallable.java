/*
 * Callable that does nothing and returns Unit.INSTANCE; RatingRepository passes it to toSingle to
 * turn a completion signal into a Single<Unit>.
 */
package com.torvatec.chargenow.rating;

import java.util.concurrent.Callable;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

final class EmptyCallable<V> implements Callable<Unit> {
   public static final EmptyCallable INSTANCE = new EmptyCallable();

   @Override
   @NotNull
   public Unit call() {
      this.run();
      return Unit.INSTANCE;
   }

   public final void run() {
   }
}
