/*
 * Stand-in for the Mapbox Maps SDK's entry point (the real one starts the SDK's native
 * connectivity listener, which doesn't load on the JVM): one instance for the app, which the
 * map stand-in (maps/MapView, maps/MapboxMap) needs nothing from.
 */
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static Mapbox instance;

    private Mapbox() {
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) {
            instance = new Mapbox();
        }
        return instance;
    }
}
