/*
 * Maps a station count and a map zoom level to one of three clustering modes, each of which
 * carries a fixed int value.
 */
package com.torvatec.chargenow.presentation.views.map.map.clustering;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum ClusteringMode {
    ALWAYS(0),
    POSSIBLE(1),
    NEVER(2);

    private final int value;

    @NotNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    ClusteringMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public static final class Companion {
        @NotNull
        public final ClusteringMode clusteringFor(int stationCount, float zoomLevel) {
            if (zoomLevel < 5.5F) {
                return ClusteringMode.ALWAYS;
            }
            return (zoomLevel > 14.0F && stationCount < 20) ? ClusteringMode.NEVER : ClusteringMode.POSSIBLE;

        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

}
