/*
 * Contract for settings screen logic: one event stream plus commands for logout, sign-in, hotline
 * lookup and version text.
 */
package com.torvatec.chargenow.presentation.views.settings.settings;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface SettingsPresenter {

  @NotNull
  Observable<SettingsEvent> observeEvents();

  void observeLogout();

  void signIn(@NotNull Activity activity);

  void requestHotline();

  @NotNull
  String getSoftwareVersion();
}
