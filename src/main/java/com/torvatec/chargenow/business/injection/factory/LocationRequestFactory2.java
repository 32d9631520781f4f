/*
 * Supplies a LocationRequest from LocationModule2.provideLocationRequest and needs no other
 * dependencies. get() forwards to the static provideLocationRequest, which throws
 * NullPointerException if the module returns null.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.google.android.gms.location.LocationRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationRequestFactory2 implements Factory<LocationRequest> {


    private final LocationModule2 module;

    public LocationRequestFactory2(LocationModule2 module) {
        this.module = module;
    }

    @Override
    public LocationRequest get() {
        return provideLocationRequest(module);
    }

    public static LocationRequestFactory2 create(LocationModule2 module) {
        return new LocationRequestFactory2(module);
    }

    /**
     * Each call asks the module again, because the factory itself caches no request.
     */
    public static LocationRequest provideLocationRequest(LocationModule2 instance) {
        return Preconditions.checkNotNull(instance.provideLocationRequest(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
