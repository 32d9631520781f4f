/*
 * Error handler for an Rx chain that ignores the Throwable, which may be null, and returns the
 * Route given at construction, so a failed refresh falls back to that route.
 */
package com.torvatec.chargenow.navigation;

import com.torvatec.chargenow.searchitems.Route;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.functions.Func1;

final class RemoveStopFallback<T, R> implements Func1<Throwable, Route> {
   final Route route;

   RemoveStopFallback(Route route) {
      this.route = route;
   }

   @Override
   @NotNull
   public final Route call(@Nullable Throwable error) {
      return this.route;
   }
}
