/*
 * Implements StationProvider by always reporting BuildType.RELEASE, with no inputs or state.
 */
package com.torvatec.chargenow.app.config;

import org.jetbrains.annotations.NotNull;

public final class BuildTypeProvider implements StationProvider {

	@Override
	@NotNull
	public BuildType getChargingStation() {
		return BuildType.RELEASE;
	}
}
