/*
 * Supplies a ChargingSessionStore that LocationModule2.provideLocationManagerResolver builds from
 * a Context. The factory holds the module and a Context provider. On each call, get() pulls a
 * Context from the provider and hands both to the static provideContextHelper, which rejects a
 * null result.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.Context;

import com.torvatec.chargenow.location.ChargingSessionStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextHelperFactory implements Factory<ChargingSessionStore> {
    private final LocationModule2 module;

    public ContextHelperFactory(LocationModule2 module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    /**
     * The provider is queried only in get(), never in the constructor.
     */
    private final Provider<Context> contextProvider;

    @Override
    public ChargingSessionStore get() {
        return provideContextHelper(module, contextProvider.get());
    }

    public static ContextHelperFactory create(LocationModule2 module, Provider<Context> contextProvider) {
        return new ContextHelperFactory(module, contextProvider);
    }

    public static ChargingSessionStore provideContextHelper(LocationModule2 instance, Context context) {
        return Preconditions.checkNotNull(instance.provideLocationManagerResolver(context), "Cannot return null from a non-@Nullable @Provides method");
    }

}
