/*
 * Holds the factory methods behind the location bindings. The resolver, the Play services client
 * and the LocationRequest are parameters of provideLocationProviderService, so a tracker can only
 * be built once those exist. That tracker's result is in turn a parameter of
 * provideLocationServiceWrapper, so the helper comes last. The module keeps no state. Each call
 * constructs a new object, except the client, which is obtained from LocationServices.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.Context;

import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.location.ChargingSessionStore;
import com.torvatec.chargenow.location.DefaultLocationTracker;
import com.torvatec.chargenow.app.core.location.LocationManagerResolver;
import com.torvatec.chargenow.location.LocationProviderService;
import com.torvatec.chargenow.location.permission.LocationPermissionStatus;
import com.torvatec.chargenow.app.core.locationhelper.LocationHelper;
import com.torvatec.chargenow.app.core.locationhelper.LocationHelperImpl;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LocationModule2 {
    /**
     * Returns a LocationManagerResolver typed as ChargingSessionStore. This is the type
     * provideLocationProviderService expects for its locationManagerResolver argument.
     */
    @NotNull
    public final ChargingSessionStore provideLocationManagerResolver(@NotNull Context context) {
        // Throws on a null argument before any object is built. Every method below that takes
        // parameters starts with the same kind of guard.
        Intrinsics.checkNotNullParameter(context, "context");
        return new LocationManagerResolver(context);
    }

    @NotNull
    public final FusedLocationProviderClient provideFusedLocationProviderClient(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
        // Guards the library's return value. The string is only the label used in the exception
        // message if the client were null.
        Intrinsics.checkNotNullExpressionValue(fusedLocationProviderClient, "LocationServices.getFuse\u2026onProviderClient(context)");
        return fusedLocationProviderClient;
    }

    @NotNull
    public final LocationRequest provideLocationRequest() {
        // A new LocationRequest is built on every call, so changing these settings affects only
        // objects built from later calls.
        LocationRequest locationRequest = new LocationRequest();
        // Intervals are in milliseconds: updates are requested every 10 s.
        locationRequest.setInterval(10000L);
        // Caps delivery at one update per 5 s, even when other requests produce locations more
        // often.
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(100);
        return locationRequest;
    }

    @NotNull
    public final LocationProviderService provideLocationProviderService(@NotNull Context context, @NotNull ChargingSessionStore locationManagerResolver, @NotNull LocationPermissionStatus permissionService, @NotNull FusedLocationProviderClient locationProviderClient, @NotNull LocationRequest locationRequest, @NotNull SchedulerProvider schedulerProvider) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(locationManagerResolver, "locationManagerResolver");
        Intrinsics.checkNotNullParameter(permissionService, "permissionService");
        Intrinsics.checkNotNullParameter(locationProviderClient, "locationProviderClient");
        Intrinsics.checkNotNullParameter(locationRequest, "locationRequest");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        // All six checked arguments go straight into DefaultLocationTracker in declaration order.
        // The module adds no defaults of its own.
        return new DefaultLocationTracker(context, locationManagerResolver, permissionService, locationProviderClient, locationRequest, schedulerProvider);
    }

    @NotNull
    public final LocationHelper provideLocationServiceWrapper(@NotNull Context context, @NotNull LocationProviderService locationProviderService) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(locationProviderService, "locationProviderService");
        // The helper takes the already-built LocationProviderService, so that service must exist
        // before the wrapper can be created.
        return new LocationHelperImpl(context, locationProviderService);
    }
}
