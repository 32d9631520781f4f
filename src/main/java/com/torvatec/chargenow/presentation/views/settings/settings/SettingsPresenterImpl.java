/*
 * Produces the settings screen's event stream by merging four sources: login state from the auth
 * service, pricing visibility from the view mode, logout results and hotline lookups. Logout and
 * hotline actions enter through two PublishRelays, and the derived streams built in the
 * constructor turn them into events. Every login-state event, logout included, also records the
 * signed-in flag as an analytics user property. observeEvents merges the streams and delivers them
 * on the main scheduler.
 */
package com.torvatec.chargenow.presentation.views.settings.settings;

import android.app.Activity;

import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.analytics.AnalyticsEvent.EventKey;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.app.config.TokenStore;
import com.torvatec.chargenow.account2.AuthenticationFacade;
import com.torvatec.chargenow.account.ViewModeStream;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public final class SettingsPresenterImpl implements SettingsPresenter {

  private final AuthenticationFacade authService;
  private final ViewModeStream pricingService;
  private final TokenStore telephoneService;
  private final AnalyticsService analyticsService;
  private final SchedulerProvider scheduler;

  /**
   * A PublishRelay only forwards to current subscribers, so a request fired before anyone
   * subscribes to observeEvents is lost.
   */
  private final com.jakewharton.rxrelay.PublishRelay<Unit> logoutRequests;
  private final com.jakewharton.rxrelay.PublishRelay<Unit> hotlineRequests;

  private final Observable<SettingsEvent.UserLoggedIn> logoutEvents;
  private final Observable<SettingsEvent.UserLoggedIn> loginStateEvents;
  private final Observable<String> hotlineNumbers;
  private final Observable<SettingsEvent> hotlineEvents;
  private final Observable<SettingsEvent.ShowPricing> pricingEvents;
  private final List<Observable<? extends SettingsEvent>> sources;

  public SettingsPresenterImpl(@NotNull AuthenticationFacade userAuthService, @NotNull ViewModeStream pricingService,
      @NotNull TokenStore telephoneService, @NotNull AnalyticsService analyticsService,
      @NotNull SchedulerProvider scheduler) {
    this.authService = userAuthService;
    this.pricingService = pricingService;
    this.telephoneService = telephoneService;
    this.analyticsService = analyticsService;
    this.scheduler = scheduler;

    this.logoutRequests = com.jakewharton.rxrelay.PublishRelay.create();
    this.hotlineRequests = com.jakewharton.rxrelay.PublishRelay.create();

    /* Derived events */
    logoutEvents = logoutRequests.map(unit -> {
      // This tracking side effect runs once per subscriber per emission, because each subscription
      // maps the relay's values separately.
      trackSignedIn(false);
      return new SettingsEvent.UserLoggedIn(false);
    });
    // Each subscription subscribes to observeAuthenticated anew, and every value it emits both
    // updates the analytics property and becomes a UserLoggedIn event.
    loginStateEvents = authService.observeAuthenticated().map(loggedIn -> {
      trackSignedIn(loggedIn);
      return new SettingsEvent.UserLoggedIn(loggedIn);
    });

    // The hotline number is only fetched for signed-in users
    hotlineNumbers = hotlineRequests
        .flatMap(unit -> authService.observeAuthenticated())
        .filter(BooleanPassthrough.INSTANCE)
        .flatMap(loggedIn -> telephoneService.observeToken().toObservable());

    // For each request, every true value from observeAuthenticated triggers a token lookup, and
    // the filter drops false values, so a signed-out user gets no event at all rather than Idle.
    hotlineEvents = hotlineNumbers.map(PhoneNumberToEvent.INSTANCE);

    pricingEvents = pricingService.observeViewMode().map(PricingAccessMapper.INSTANCE);

    sources = Arrays.<Observable<? extends SettingsEvent>>asList(
        loginStateEvents,
        pricingEvents,
        logoutEvents,
        hotlineEvents
    );
  }

  private void trackSignedIn(boolean isSignedIn) {
    analyticsService.setUserProperties(
        Collections.singletonMap(EventKey.IS_SIGNED_IN, String.valueOf(isSignedIn)));
  }

  @Override
  @NotNull
  public Observable<SettingsEvent> observeEvents() {
    // Each call builds a new merged stream, so two subscribers cause two sets of upstream
    // subscriptions and double analytics tracking.
    return Observable.merge(sources).observeOn(scheduler.getMainScheduler());
  }

  @Override
  public void observeLogout() {
    // A Unit reaches logoutRequests only after logout emits, and current subscribers then receive
    // UserLoggedIn(false).
    authService.logout().subscribe(unit -> logoutRequests.call(Unit.INSTANCE));
  }

  @Override
  public void signIn(@NotNull Activity activity) {
    authService.login(activity);
  }

  @Override
  public void requestHotline() {
    hotlineRequests.call(Unit.INSTANCE);
  }

  @Override
  @NotNull
  public String getSoftwareVersion() {
    // The label comes from the string resource, followed by a fixed version suffix.
    return ResourceHelper.getFormattedString$default(ResourceHelper.INSTANCE,
        com.digitalchargingsolutions.chargenow.mini.R.string.settings_software_version_text, null, null, 6, null)
        + ": 3.14 (178)";
  }
}
