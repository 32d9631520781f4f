/*
 * Adapts DebugSettingsPersistence to TrackingSettings. Tracking, zoom level and max zoom are read
 * and written straight through to persistence. Route simulation also goes through a BehaviorRelay
 * so that observers hear each change. The relay is seeded from persistence once, in the
 * constructor, and only setRouteSimulationEnabled updates it afterwards.
 */
package com.torvatec.chargenow.app.config;

import org.jetbrains.annotations.NotNull;

import com.torvatec.chargenow.persistence.debug.DebugSettingsPersistence;
import com.jakewharton.rxrelay.BehaviorRelay;

import rx.Observable;

public final class DebugSettingsRepository implements TrackingSettings {

	private final DebugSettingsPersistence debugSettings;
	private final BehaviorRelay<Boolean> routeSimulationEnabledRelay;
	@NotNull
	private final Observable<Boolean> routeSimulationEnabled;

	public DebugSettingsRepository(@NotNull DebugSettingsPersistence debugSettingsPersistence) {
		debugSettings = debugSettingsPersistence;
		// Seeded with the stored value so that subscribers and isRouteSimulationEnabled see it
		// before any setter runs.
		routeSimulationEnabledRelay = BehaviorRelay.create(debugSettingsPersistence.isRouteSimulationEnabled());
		// Exposed only as an Observable, so outside code can subscribe but cannot push values into
		// the relay.
		routeSimulationEnabled = routeSimulationEnabledRelay;
	}

	@Override
	public boolean isTrackingEnabled() {
		return debugSettings.isTrackingEnabled();
	}

	@Override
	public float getZoomLevel() {
		return debugSettings.getZoomLevel();
	}

	@Override
	public float getMaxZoom() {
		return debugSettings.getMaxZoom();
	}

	@Override
	@NotNull
	public Observable<Boolean> observeRouteSimulationEnabled() {
		return routeSimulationEnabled;
	}

	@Override
	public void setTrackingEnabled(boolean enabled) {
		debugSettings.setTrackingEnabled(enabled);
	}

	@Override
	public void setZoomLevel(float zoomLevel) {
		debugSettings.setZoomLevel(zoomLevel);
	}

	@Override
	public void setRouteSimulationEnabled(boolean enabled) {
		debugSettings.setRouteSimulationEnabled(enabled);
		// Persistence is written before the relay emits, so by the time subscribers are notified,
		// the store call has already returned.
		routeSimulationEnabledRelay.call(enabled);
	}

	@Override
	public void setMaxZoom(float newMaxZoom) {
		debugSettings.setMaxZoom(newMaxZoom);
	}

	@Override
	public boolean isRouteSimulationEnabled() {
		// Answers from the relay, not from persistence; a value written to persistence by other
		// code is not seen here.
		return routeSimulationEnabledRelay.getValue();
	}
}
