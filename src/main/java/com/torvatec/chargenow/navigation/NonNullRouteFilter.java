/*
 * Rx filter predicate that passes a RouteSearchItem only when it is non-null. It keeps no state,
 * so the single shared INSTANCE serves every chain that uses it.
 */
package com.torvatec.chargenow.navigation;

import com.torvatec.chargenow.searchitems.RouteSearchItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.functions.Func1;

final class NonNullRouteFilter<T, R> implements Func1<RouteSearchItem, Boolean> {
   public static final NonNullRouteFilter INSTANCE = new NonNullRouteFilter();

   @Override
   @NotNull
   public final Boolean call(@Nullable RouteSearchItem it) {
      boolean nonNull;
      if(it != null) {
         nonNull = true;
      } else {
         nonNull = false;
      }

      return Boolean.valueOf(nonNull);
   }
}
