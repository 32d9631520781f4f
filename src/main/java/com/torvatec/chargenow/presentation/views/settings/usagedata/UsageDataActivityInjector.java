package com.torvatec.chargenow.presentation.views.settings.usagedata;

public final class UsageDataActivityInjector {

  /**
   * Dependency injector to pass the presenter to the injected class.
   */
  public static void injectPresenter(UsageDataActivity injected, UsageDataStore presenter) {
    // Only stores the reference, so it must run before the activity uses presenter.
    injected.viewModel = presenter;
  }
}
