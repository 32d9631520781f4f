/*
 * Builds the location objects. These are a periodic update request, a replayer, a replay location
 * engine driven by that replayer, and a DataService built from the permission status, the request
 * and the replay engine. The replay engine needs a replayer, and the DataService needs both the
 * request and the engine, so they must be created in that order. Every method returns a newly
 * created object on each call.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.torvatec.chargenow.location.DataService;
import com.torvatec.chargenow.domain.services.location.DefaultDataService;
import com.torvatec.chargenow.location.permission.LocationPermissionStatus;

import org.jetbrains.annotations.NotNull;

public final class LocationModule {

    @NotNull
    public com.mapbox.android.core.location.LocationEngineRequest provideLocationEngineRequest() {
        // Location request with a 10000 ms update interval
        com.mapbox.android.core.location.LocationEngineRequest.Builder builder = new com.mapbox.android.core.location.LocationEngineRequest.Builder(10000L);
        // The fastest interval allows updates to arrive as often as every 5000 ms when they are
        // available sooner. At most, that is about two updates per 10000 ms regular interval.
        builder.setFastestInterval(5000L);
        builder.setPriority(0);
        com.mapbox.android.core.location.LocationEngineRequest request = builder.build();
        // This fails with the given message if build() returned null, which keeps the NotNull
        // contract on the return type.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(request, "LocationEngineRequest.Bu\u2026\n                .build()");
        return request;
    }

    @NotNull
    public com.mapbox.navigation.core.replay.MapboxReplayer provideReplayer() {
        return new com.mapbox.navigation.core.replay.MapboxReplayer();
    }

    @NotNull
    public com.mapbox.navigation.core.replay.ReplayLocationEngine provideReplayLocationEngine(@NotNull com.mapbox.navigation.core.replay.MapboxReplayer mapboxReplayer) {
        // A null replayer is rejected before the engine is constructed around it.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapboxReplayer, "mapboxReplayer");
        return new com.mapbox.navigation.core.replay.ReplayLocationEngine(mapboxReplayer);
    }

    @NotNull
    public DataService provideLocationEngine(@NotNull LocationPermissionStatus permissionService, @NotNull com.mapbox.android.core.location.LocationEngineRequest locationEngineRequest, @NotNull com.mapbox.navigation.core.replay.ReplayLocationEngine replayLocationEngine) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(permissionService, "permissionService");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(locationEngineRequest, "locationEngineRequest");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(replayLocationEngine, "replayLocationEngine");
        // All three arguments are checked just above, so DefaultDataService is never constructed
        // with a null dependency.
        return new DefaultDataService(permissionService, locationEngineRequest, replayLocationEngine);
    }
}
