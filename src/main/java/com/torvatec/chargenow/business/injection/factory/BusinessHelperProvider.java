/*
 * Supplies a ResourceHelper by calling AppModule.getAppHelper(). That method needs no other
 * dependency, so get() only forwards the stored module to the static provideBusinessHelper.
 */
package com.torvatec.chargenow.business.injection.factory;

import com.torvatec.chargenow.business.helper.ResourceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BusinessHelperProvider implements Factory<ResourceHelper> {
  private final AppModule module;

  public BusinessHelperProvider(AppModule module) {
    this.module = module;
  }

  public static BusinessHelperProvider create(AppModule module) {
    return new BusinessHelperProvider(module);
  }

  public static ResourceHelper provideBusinessHelper(AppModule module) {
    return Preconditions.checkNotNull(module.getAppHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ResourceHelper get() {
    return provideBusinessHelper(module);
  }
}
