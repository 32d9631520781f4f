/*
 * Dependency-injection factory for DebugSettingsRepository. Each get() resolves the persistence
 * Provider and builds a new repository.
 */
package com.torvatec.chargenow.app.config;

import com.torvatec.chargenow.persistence.debug.DebugSettingsPersistence;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DebugSettingsRepositoryFactory implements Factory<DebugSettingsRepository> {
	private final Provider<DebugSettingsPersistence> debugSettingsPersistenceProvider;

	public DebugSettingsRepositoryFactory(Provider<DebugSettingsPersistence> debugSettingsPersistenceProvider) {
		this.debugSettingsPersistenceProvider = debugSettingsPersistenceProvider;
	}

	public static DebugSettingsRepositoryFactory create(Provider<DebugSettingsPersistence> debugSettingsPersistenceProvider) {
		return new DebugSettingsRepositoryFactory(debugSettingsPersistenceProvider);
	}

	public static DebugSettingsRepository newInstance(DebugSettingsPersistence debugSettingsPersistence) {
		return new DebugSettingsRepository(debugSettingsPersistence);
	}

	@Override
	public DebugSettingsRepository get() {
		// Each repository owns its own relay, so repositories from separate get() calls do not
		// receive each other's route-simulation emissions.
		return newInstance(debugSettingsPersistenceProvider.get());
	}
}
