/*
 * Answers PermissionChecker queries by asking Android whether the wrapped Context holds a given
 * permission.
 */
package com.torvatec.chargenow.location.permission;

import android.content.Context;

import androidx.core.content.ContextCompat;

import org.jetbrains.annotations.NotNull;

public final class ContextPermissionChecker implements PermissionChecker {
    private final Context context;

    public ContextPermissionChecker(@NotNull Context context) {
        this.context = context;
    }

    @Override
    public boolean isGranted(@NotNull String permission) {
        // 0 is PackageManager.PERMISSION_GRANTED; any denied result gives false.
        return ContextCompat.checkSelfPermission(context, permission) == 0;
    }
}
