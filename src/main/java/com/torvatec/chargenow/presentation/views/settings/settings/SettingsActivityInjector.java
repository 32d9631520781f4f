/*
 * Static setters that hand each dependency of SettingsActivity to one of its fields. Each method
 * writes exactly one field and nothing else, so calling one twice just replaces the earlier value.
 * The assignment in each method, not the parameter name, fixes which field receives a value. For
 * example, a RequestContext goes to brandService and a StationProvider goes to buildConfigService.
 */
package com.torvatec.chargenow.presentation.views.settings.settings;

import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.app.config.StationProvider;
import com.torvatec.chargenow.app.config.TokenStore;
import com.torvatec.chargenow.account2.UserPreferences;

import rx.subscriptions.CompositeSubscription;

public final class SettingsActivityInjector {

    public static void injectPreferences(final SettingsActivity injected, final RequestContext preferences) {
        injected.brandService = preferences;
    }

    public static void injectChargingSettings(final SettingsActivity injected, final StationProvider buildConfigService) {
        injected.buildConfigService = buildConfigService;
    }

    public static void injectSubscriptions(final SettingsActivity injected, final CompositeSubscription subscriptions) {
        injected.subscriptions = subscriptions;
    }

    /**
     * The TokenStore stored here is the same type the presenter reads hotline numbers from.
     */
    public static void injectTelephoneService(final SettingsActivity injected, final TokenStore telephoneService) {
        injected.telephoneService = telephoneService;
    }

    public static void injectUserSessionService(final SettingsActivity injected, final UserPreferences userSessionService) {
        injected.userPrefsService = userSessionService;
    }

    public static void injectPresenter(final SettingsActivity injected, final SettingsPresenter presenter) {
        injected.viewModel = presenter;
    }
}
