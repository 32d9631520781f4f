/*
 * Supplies a MapboxReplayer, not a location engine, by calling LocationModule.provideReplayer on
 * each get(). Every call produces a new replayer. The replay location engine itself comes from
 * provideReplayLocationEngine, which takes such a replayer as its input.
 */
package com.torvatec.chargenow.business.injection.factory;

public final class ReplayLocationEngineFactory implements dagger.internal.Factory<com.mapbox.navigation.core.replay.MapboxReplayer> {
  private final LocationModule module;

  public ReplayLocationEngineFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public com.mapbox.navigation.core.replay.MapboxReplayer get() {
    return provideReplayer(module);
  }

  public static ReplayLocationEngineFactory create(LocationModule module) {
    return new ReplayLocationEngineFactory(module);
  }

  public static com.mapbox.navigation.core.replay.MapboxReplayer provideReplayer(LocationModule instance) {
    com.mapbox.navigation.core.replay.MapboxReplayer replayer = instance.provideReplayer();
    dagger.internal.Preconditions.checkNotNull(replayer, "Cannot return null from a non-@Nullable @Provides method");
    return replayer;
  }
}
