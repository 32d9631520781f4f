/*
 * Fallback for onErrorReturn that turns any Throwable into false, shared as one stateless
 * INSTANCE.
 */
package com.torvatec.chargenow.account;

import rx.functions.Func1;

final class FalseOnErrorFunc<T, R> implements Func1<Throwable, Boolean> {
   public static final FalseOnErrorFunc INSTANCE = new FalseOnErrorFunc();

   @Override
   public final Boolean call(Throwable it) {
      return Boolean.valueOf(false);
   }
}
