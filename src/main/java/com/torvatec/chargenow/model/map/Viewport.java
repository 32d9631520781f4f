/*
 * Pairs a map's visible region with its zoom level. The region's near corners and bounds are
 * stored but play no part in equality or hashing. Zoom is compared with ==, and hashCode folds
 * both zero signs into 0 so that it stays consistent with that comparison. toString prints the
 * whole region.
 */
package com.torvatec.chargenow.model.map;

import com.google.android.gms.maps.model.VisibleRegion;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Viewport {
    @NotNull
    private final VisibleRegion visibleRegion;
    private final float zoom;

    public Viewport(@NotNull VisibleRegion visibleRegion, float zoom) {
        Intrinsics.checkNotNullParameter(visibleRegion, "visibleRegion");
        this.visibleRegion = visibleRegion;
        this.zoom = zoom;
    }

    @NotNull
    public final VisibleRegion getVisibleRegion() {
        return this.visibleRegion;
    }

    public final float getZoom() {
        return this.zoom;
    }

    // Only the far corners and the zoom take part in equality
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Viewport)) {
            return false;
        }
        Viewport viewport = (Viewport) obj;
        // With ==, 0.0f equals -0.0f, and a NaN zoom never equals another zoom, so such a viewport
        // equals only the same instance.
        if (!Intrinsics.areEqual(this.visibleRegion.farLeft, viewport.visibleRegion.farLeft) || !Intrinsics.areEqual(this.visibleRegion.farRight, viewport.visibleRegion.farRight) || this.zoom != viewport.zoom) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Objects.hash combines the two far corners. Mapping any zoom that == 0.0f to 0 gives 0.0f
        // and -0.0f the same hash, as equals requires.
        return (Objects.hash(this.visibleRegion.farLeft, this.visibleRegion.farRight) * 31) + (this.zoom == 0.0f ? 0 : Float.floatToIntBits(this.zoom));
    }

    @Override
    @NotNull
    public String toString() {
        // Prints the full region, including the parts that equality ignores.
        return "Viewport(visibleRegion=" + this.visibleRegion + ", zoom=" + this.zoom + ')';
    }
}
