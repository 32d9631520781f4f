/*
 * Fallback for onErrorReturn that replaces any Throwable with an empty promo-code list; the single
 * stateless INSTANCE serves every caller.
 */
package com.torvatec.chargenow.account;

import com.torvatec.chargenow.data.openinformer.PromoCode;

import java.util.List;

import kotlin.collections.CollectionsKt;
import rx.functions.Func1;

final class EmptyListOnErrorFunc<T, R> implements Func1<Throwable, List<? extends PromoCode>> {
   public static final EmptyListOnErrorFunc INSTANCE = new EmptyListOnErrorFunc();

   @Override
   public final List<PromoCode> call(Throwable it) {
      return CollectionsKt.emptyList();
   }
}
