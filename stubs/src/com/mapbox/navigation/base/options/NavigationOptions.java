// Stand-in for the Mapbox Navigation SDK (not served on Maven Central; a navigation engine is not
// rebuilt here): what a navigation session is built with.
package com.mapbox.navigation.base.options;

import android.content.Context;

import com.mapbox.android.core.location.LocationEngine;

public final class NavigationOptions {
    private final Context context;
    private final String accessToken;
    private final LocationEngine locationEngine;

    private NavigationOptions(Builder builder) {
        context = builder.context;
        accessToken = builder.accessToken;
        locationEngine = builder.locationEngine;
    }

    public LocationEngine getLocationEngine() {
        return locationEngine;
    }

    public static final class Builder {
        private final Context context;
        private final String accessToken;
        private LocationEngine locationEngine;

        public Builder(Context context, String accessToken) {
            this.context = context;
            this.accessToken = accessToken;
        }

        public Builder locationEngine(LocationEngine engine) {
            locationEngine = engine;
            return this;
        }

        public NavigationOptions build() {
            return new NavigationOptions(this);
        }
    }
}
