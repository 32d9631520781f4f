/*
 * Abstraction for testing whether one named Android permission is granted.
 */
package com.torvatec.chargenow.location.permission;

import org.jetbrains.annotations.NotNull;

public interface PermissionChecker {
    boolean isGranted(@NotNull String permission);
}
