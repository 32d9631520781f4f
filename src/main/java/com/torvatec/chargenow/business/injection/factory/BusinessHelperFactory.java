/*
 * Gets a VibrationHelper from AppModule.createHelper for the given Context, and throws
 * NullPointerException with the fixed message if that call returns null.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.Context;

import com.torvatec.chargenow.business.helper.VibrationHelper;

import dagger.internal.Preconditions;

public final class BusinessHelperFactory {
  public static VibrationHelper newFactory(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.createHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
