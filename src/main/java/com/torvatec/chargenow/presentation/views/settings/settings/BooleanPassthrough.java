/*
 * Returns each Boolean unchanged, so an Rx filter using it passes only true values.
 */
package com.torvatec.chargenow.presentation.views.settings.settings;

import rx.functions.Func1;

final class BooleanPassthrough implements Func1<Boolean, Boolean> {
  public static final BooleanPassthrough INSTANCE = new BooleanPassthrough();

  @Override
  public Boolean call(Boolean value) {
    return value;
  }
}
