/*
 * Dagger factory that supplies a String by reading getPoiRemoteControlUrl from an ApiConfig. Both
 * get() and the static provideApiKey go through that same call.
 */
package com.torvatec.chargenow.business.injection.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiKeyFactory implements Factory<String> {

    private final ApiConfig module;

    public ApiKeyFactory(ApiConfig module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideApiKey(module);
    }

    public static ApiKeyFactory create(ApiConfig module) {
        return new ApiKeyFactory(module);
    }

    /**
     * Throws NullPointerException with the given message if the config returns null, so no
     * consumer ever receives null.
     */
    public static String provideApiKey(ApiConfig module) {
        return Preconditions.checkNotNull(module.getPoiRemoteControlUrl(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
