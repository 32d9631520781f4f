/*
 * Dagger factory whose only dependency is ApiConfig, yielding the POI API base URL. That URL comes
 * from its own resource rather than getBaseUrl plus a path, and a null result fails checkNotNull
 * with a NullPointerException.
 */
package com.torvatec.chargenow.business.injection.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PoiApiUrlFactory implements Factory<String> {
    private final ApiConfig module;
    
    public PoiApiUrlFactory(ApiConfig module) {
        
        this.module = module;
    }
    
    public static PoiApiUrlFactory create(ApiConfig module) {
        return new PoiApiUrlFactory(module);
    }
    
    public static String provide(ApiConfig module) {
        String url = module.getPoiApiBaseUrl();
        Preconditions.checkNotNull(url, "Cannot return null from a non-@Nullable @Provides method");
        return url;
    }
    
    @Override
    public String get() {
        return PoiApiUrlFactory.provide(this.module);
    }
}
