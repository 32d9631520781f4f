/*
 * Supplies a String taken from ApiConfig.getUserContentPublicUrl. The instance get() passes the
 * stored module to the static provideBaseUrl.
 */
package com.torvatec.chargenow.business.injection.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseUrlFactory implements Factory<String> {
    private final ApiConfig module;

    public BaseUrlFactory(ApiConfig module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideBaseUrl(module);
    }

    public static BaseUrlFactory create(ApiConfig module) {
        return new BaseUrlFactory(module);
    }


    /**
     * If the config returns null, this fails at once with a NullPointerException instead of
     * injecting null.
     */
    public static String provideBaseUrl(ApiConfig instance) {
        return Preconditions.checkNotNull(instance.getUserContentPublicUrl(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
