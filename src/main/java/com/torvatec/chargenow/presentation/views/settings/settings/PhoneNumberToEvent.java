/*
 * Turns a hotline number string into the settings event the screen shows.
 */
package com.torvatec.chargenow.presentation.views.settings.settings;

import rx.functions.Func1;

final class PhoneNumberToEvent implements Func1<String, SettingsEvent> {
  public static final PhoneNumberToEvent INSTANCE = new PhoneNumberToEvent();

  // An empty number maps to Idle
  @Override
  public final SettingsEvent call(String number) {
    if ("".equals(number)) {
      return SettingsEvent.Idle.INSTANCE;
    }
    // Null also reaches here, because the literal's equals returns false for it.
    return new SettingsEvent.ShowHotlineNumber(number);
  }
}
