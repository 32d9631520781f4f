/*
 * Fixed configuration that reports MINI as the brand and supplies a constant table of names, with
 * no state or inputs.
 */
package com.torvatec.chargenow.app.config;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class MiniBrandConfig implements RequestContext {

	@Override
	@NotNull
	public AppBrand getChargerSession() {
		return AppBrand.MINI;
	}

	@Override
	@NotNull
	public Map<String, String> getQueryParams() {
		// Builds a new ten-entry map on each call. The keys are distinct reverse-domain package
		// names and the values are display names; mapOf keeps the written order.
		return kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to("com.digitalchargingsolutions.chargenow.bmw", "Alpha Charge"),
				kotlin.TuplesKt.to("com.digitalchargingsolutions.chargenow.fleets", "Fleet Power Network"),
				kotlin.TuplesKt.to("com.digitalchargingsolutions.vwcommercial", "Bravo Drive Power"),
				kotlin.TuplesKt.to("com.digitalchargingsolutions.vwfs.routing", "my route"),
				kotlin.TuplesKt.to("com.digitalchargingsolutions.vwfs.chargeandfuel", "Charge&Fuel"),
				kotlin.TuplesKt.to("com.digitalchargingsolutions.chargenow.mini", "Compact Charge"),
				kotlin.TuplesKt.to("com.digitalchargingsolutions.siemens", "Delta Enterprise Grid"),
				kotlin.TuplesKt.to("com.digitalchargingsolutions.hyundai", "Echo Motors"),
				kotlin.TuplesKt.to("com.digitalchargingsolutions.kia", "Foxtrot Motors"),
				kotlin.TuplesKt.to("com.digitalchargingsolutions.fca", "My easy Charge"));
	}
}
