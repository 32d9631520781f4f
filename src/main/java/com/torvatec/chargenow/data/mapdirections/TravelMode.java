/*
 * Lists the travel modes, each carrying a lowercase string that getApiKey returns in place of the
 * uppercase constant name.
 */
package com.torvatec.chargenow.data.mapdirections;

import org.jetbrains.annotations.NotNull;

public enum TravelMode {
    DRIVING("driving"),
    WALKING("walking"),
    BICYCLING("bicycling"),
    TRANSIT("transit");

    @NotNull
    private final String apiKey;

    TravelMode(String apiKey) {
        this.apiKey = apiKey;
    }

    @NotNull
    public final String getApiKey() {
        return apiKey;
    }
}
