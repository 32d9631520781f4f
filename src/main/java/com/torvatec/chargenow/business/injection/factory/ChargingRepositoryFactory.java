/*
 * Dagger factory that produces a replay location engine by passing a replayer from its provider to
 * LocationModule's provideReplayLocationEngine. The static create and provide methods let callers
 * build the factory or run the module call directly. get runs that call with a fresh lookup from
 * the provider each time and keeps nothing between calls.
 */
package com.torvatec.chargenow.business.injection.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChargingRepositoryFactory implements Factory<com.mapbox.navigation.core.replay.ReplayLocationEngine> {
    private final LocationModule module;
    
    private final Provider<com.mapbox.navigation.core.replay.MapboxReplayer> sourceProvider;
    
    public ChargingRepositoryFactory(LocationModule module, Provider<com.mapbox.navigation.core.replay.MapboxReplayer> sourceProvider) {
        
        this.module = module;
        this.sourceProvider = sourceProvider;
    }
    
    public static ChargingRepositoryFactory create(LocationModule module, Provider<com.mapbox.navigation.core.replay.MapboxReplayer> sourceProvider) {
        return new ChargingRepositoryFactory(module, sourceProvider);
    }
    
    public static com.mapbox.navigation.core.replay.ReplayLocationEngine provide(LocationModule instance, com.mapbox.navigation.core.replay.MapboxReplayer source) {
        com.mapbox.navigation.core.replay.ReplayLocationEngine repository = instance.provideReplayLocationEngine(source);
        // A null from the module method becomes a NullPointerException with this message instead
        // of reaching the caller.
        Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
    
    @Override
    public com.mapbox.navigation.core.replay.ReplayLocationEngine get() {
        return ChargingRepositoryFactory.provide(this.module, this.sourceProvider.get());
    }
}
