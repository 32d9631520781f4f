/*
 * Dagger factory for NavigationAppLauncher. get constructs the launcher from the chooser, tracking
 * settings and request context, then passes it with the analytics service to
 * DependencyInjector.setDependency, because that service is a field rather than a constructor
 * argument. create wraps the four providers and newInstance calls the constructor directly.
 */
package com.torvatec.chargenow.app.config;

import com.torvatec.chargenow.analytics.AnalyticsService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NavigationAppLauncherFactory implements Factory<NavigationAppLauncher> {
  private final Provider<AppChooser> appLauncherProvider;

  private final Provider<TrackingSettings> debugSettingsServiceProvider;

  private final Provider<RequestContext> brandServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public NavigationAppLauncherFactory(
      Provider<AppChooser> appLauncherProvider,
      Provider<TrackingSettings> debugSettingsServiceProvider,
      Provider<RequestContext> brandServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.appLauncherProvider = appLauncherProvider;
    this.debugSettingsServiceProvider = debugSettingsServiceProvider;
    this.brandServiceProvider = brandServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public NavigationAppLauncher get() {
    // Each get call asks every provider again, so any sharing of instances depends on how the
    // providers are bound.
    NavigationAppLauncher instance =
        new NavigationAppLauncher(
            appLauncherProvider.get(), debugSettingsServiceProvider.get(), brandServiceProvider.get());
    // Runs after the constructor has returned, so it comes after the constructor's own injector
    // call.
    DependencyInjector.setDependency(instance, analyticsServiceProvider.get());
    return instance;
  }

  public static NavigationAppLauncherFactory create(
      Provider<AppChooser> appLauncherProvider,
      Provider<TrackingSettings> debugSettingsServiceProvider,
      Provider<RequestContext> brandServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new NavigationAppLauncherFactory(
        appLauncherProvider,
        debugSettingsServiceProvider,
        brandServiceProvider,
        analyticsServiceProvider);
  }

  /**
   * Proxies {@link NavigationAppLauncher#NavigationAppLauncher(AppChooser, TrackingSettings, RequestContext)}.
   */
  public static NavigationAppLauncher newInstance(
      AppChooser appLauncher, TrackingSettings debugSettingsService, RequestContext brandService) {
    // Unlike get, this does not call setDependency with an analytics service.
    return new NavigationAppLauncher(appLauncher, debugSettingsService, brandService);
  }
}
