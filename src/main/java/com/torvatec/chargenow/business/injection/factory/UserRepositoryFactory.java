/*
 * Supplies a SchedulerProvider by calling AppModule.createDeviceService with no inputs. No result
 * is stored, so each get() calls the module again.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.torvatec.chargenow.app.config.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserRepositoryFactory implements Factory<SchedulerProvider> {
  private final AppModule module;

  public UserRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return provideUserRepository(module);
  }

  public static UserRepositoryFactory newFactory(AppModule module) {
    return new UserRepositoryFactory(module);
  }

  /**
   * Static access to the same value. A null from createDeviceService becomes a
   * NullPointerException with the message below rather than a null SchedulerProvider.
   */
  public static SchedulerProvider provideUserRepository(AppModule instance) {
    return Preconditions.checkNotNull(instance.createDeviceService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
