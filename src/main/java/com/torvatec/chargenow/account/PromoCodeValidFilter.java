/*
 * Keeps only VALID promo codes: it copies matching entries into a new list in their original order
 * and leaves the input unchanged.
 */
package com.torvatec.chargenow.account;

import com.torvatec.chargenow.data.openinformer.PromoCode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import rx.functions.Func1;

final class PromoCodeValidFilter<T, R> implements Func1<List<PromoCode>, List<PromoCode>> {
   public static final PromoCodeValidFilter INSTANCE = new PromoCodeValidFilter();

   @Override
   public final List<PromoCode> call(List<PromoCode> promoCodeList) {
      // Throws on a null list; the string is only the failure message.
      Intrinsics.checkNotNullExpressionValue(promoCodeList, "promoCodeList");
      Iterable source = (Iterable)promoCodeList;
      Collection destination = (Collection)(new ArrayList());
      Iterator iterator = source.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         PromoCode it = (PromoCode)item;
         // Enum identity comparison, so a null status counts as not valid rather than throwing.
         boolean isValid = it.getStatus() == PromoCode.PromoCodeStatus.VALID;
         if (isValid) {
            destination.add(item);
         }
      }

      // An empty input, or one with no VALID entries, yields an empty list.
      return (List)destination;
   }
}
