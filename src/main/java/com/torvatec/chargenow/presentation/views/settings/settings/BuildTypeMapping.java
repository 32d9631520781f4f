/*
 * Builds a table indexed by BuildType ordinal that gives BETA 1, DEBUG 2 and RELEASE 3, while any
 * other constant keeps the default 0.
 */
package com.torvatec.chargenow.presentation.views.settings.settings;

import com.torvatec.chargenow.app.config.BuildType;

/**
 * Maps build type ordinals to switch cases.
 */
public final class BuildTypeMapping {

    public static final int[] BUILD_TYPE_CASES = new int[BuildType.values().length];

    static {
        BUILD_TYPE_CASES[BuildType.BETA.ordinal()] = 1;
        BUILD_TYPE_CASES[BuildType.DEBUG.ordinal()] = 2;
        BUILD_TYPE_CASES[BuildType.RELEASE.ordinal()] = 3;
    }
}
