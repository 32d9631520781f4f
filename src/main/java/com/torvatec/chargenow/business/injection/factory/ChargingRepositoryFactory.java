package com.torvatec.chargenow.business.injection.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds its value through LocationModule.provideReplayLocationEngine. Nothing is cached here, so
 * whether results are shared is up to the component's scoping.
 */
public final class ChargingRepositoryFactory implements Factory<g.g.e.b.o.b> {
    private final LocationModule module;
    
    private final Provider<g.g.e.b.o.a> sourceProvider;
    
    public ChargingRepositoryFactory(LocationModule module, Provider<g.g.e.b.o.a> sourceProvider) {
        
        this.module = module;
        this.sourceProvider = sourceProvider;
    }
    
    public static ChargingRepositoryFactory create(LocationModule module, Provider<g.g.e.b.o.a> sourceProvider) {
        return new ChargingRepositoryFactory(module, sourceProvider);
    }
    
    public static g.g.e.b.o.b provide(LocationModule instance, g.g.e.b.o.a source) {
        g.g.e.b.o.b repository = instance.provideReplayLocationEngine(source);
        Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
    
    @Override
    public g.g.e.b.o.b get() {
        // sourceProvider is asked again on every call, before the module method runs.
        return ChargingRepositoryFactory.provide(this.module, this.sourceProvider.get());
    }
}
