/*
 * Error handler for an Rx chain that ignores the Throwable, which may be null, and returns the
 * Route given at construction, so a failed refresh still emits that route.
 */
package com.torvatec.chargenow.navigation;

import com.torvatec.chargenow.searchitems.Route;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.functions.Func1;

final class AddStopFallback<T, R> implements Func1<Throwable, Route> {
   final Route route;

   AddStopFallback(Route route) {
      this.route = route;
   }

   @Override
   @NotNull
   public final Route call(@Nullable Throwable error) {
      return this.route;
   }
}
