// Stand-in for the Mapbox Navigation SDK (not served on Maven Central; a navigation engine is not
// rebuilt here): holds the one navigation instance.
package com.mapbox.navigation.core;

import com.mapbox.navigation.base.options.NavigationOptions;

public final class MapboxNavigationProvider {
    private static MapboxNavigation instance;

    private MapboxNavigationProvider() {}

    public static MapboxNavigation create(NavigationOptions options) {
        instance = new MapboxNavigation(options);
        return instance;
    }

    public static MapboxNavigation retrieve() {
        return instance;
    }

    public static boolean isCreated() {
        return instance != null;
    }

    public static void destroy() {
        if (instance != null) {
            instance.onDestroy();
        }
        instance = null;
    }
}
