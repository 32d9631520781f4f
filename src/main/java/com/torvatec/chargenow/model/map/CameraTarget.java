/*
 * Holds a map point and a zoom level, for example as the place a camera moves to. It is an
 * immutable value object. Equality compares the LatLng with areEqual and the zoom with
 * Float.compare. hashCode uses floatToIntBits, which agrees with Float.compare.
 */
package com.torvatec.chargenow.model.map;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CameraTarget {
    @NotNull
    private final LatLng target;
    private final float zoom;

    public CameraTarget(@NotNull LatLng target, float zoom) {
        Intrinsics.checkNotNullParameter(target, "target");
        this.target = target;
        this.zoom = zoom;
    }

    @NotNull
    public final LatLng getTarget() {
        return this.target;
    }

    public final float getZoom() {
        return this.zoom;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraTarget)) {
            return false;
        }
        CameraTarget cameraTarget = (CameraTarget) obj;
        // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, unlike ==.
        if (!Intrinsics.areEqual(this.target, cameraTarget.target) || Float.compare(this.zoom, cameraTarget.zoom) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        LatLng latLng = this.target;
        // floatToIntBits gives different hashes for 0.0f and -0.0f, which matches Float.compare in
        // equals.
        return ((latLng != null ? latLng.hashCode() : 0) * 31) + Float.floatToIntBits(this.zoom);
    }

    @Override
    @NotNull
    public String toString() {
        return "CameraTarget(target=" + this.target + ", zoom=" + this.zoom + ')';
    }
}
