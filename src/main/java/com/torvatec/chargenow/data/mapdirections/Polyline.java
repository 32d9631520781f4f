/*
 * Wraps the points string of a polyline object; Gson fills it, it is exposed read-only, and it
 * stays null when the key is absent.
 */
package com.torvatec.chargenow.data.mapdirections;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class Polyline {
    @SerializedName("points")
    @Nullable
    private String points;

    @Nullable
    public final String getPoints() {
        return points;
    }
}
