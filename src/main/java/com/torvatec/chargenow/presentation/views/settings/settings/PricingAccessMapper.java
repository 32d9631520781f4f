/*
 * Decides whether pricing is shown: HIDDEN and LOGIN give ShowPricing(false), and every other
 * DisplayMode, null included, gives ShowPricing(true).
 */
package com.torvatec.chargenow.presentation.views.settings.settings;

import com.torvatec.chargenow.account.DisplayMode;

import rx.functions.Func1;

final class PricingAccessMapper implements Func1<DisplayMode, SettingsEvent.ShowPricing> {
  public static final PricingAccessMapper INSTANCE = new PricingAccessMapper();

  @Override
  public final SettingsEvent.ShowPricing call(DisplayMode mode) {
    return new SettingsEvent.ShowPricing(mode != DisplayMode.HIDDEN && mode != DisplayMode.LOGIN);
  }
}
