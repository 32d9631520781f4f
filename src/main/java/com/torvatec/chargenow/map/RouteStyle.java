/*
 * Lists the drawing styles for route lines on the map, each pairing a color resource id with an
 * optional dot-and-gap pattern.
 */
package com.torvatec.chargenow.map;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.PatternItem;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.Nullable;

public enum RouteStyle {
    /**
     * Entries built through the mask overload leave pattern null: ACTIVE, INACTIVE and
     * MODERATE_SPEED carry no pattern.
     */
    ACTIVE(R.color.route_primary, null, 2, null),
    INACTIVE(R.color.route_secondary, null, 2, null),
    /**
     * Repeats a dot followed by a 10-pixel gap; WALKING, INVALID and FERRY_OR_RAILWAY each get
     * their own list with the same items.
     */
    WALKING(R.color.route_walking, CollectionsKt.listOf(new PatternItem[]{new Dot(), new Gap(10.0F)})),
    INVALID(R.color.route_error, CollectionsKt.listOf(new PatternItem[]{new Dot(), new Gap(10.0F)})),
    MODERATE_SPEED(R.color.route_warning, null, 2, null),
    FERRY_OR_RAILWAY(R.color.route_ferry_or_railway, CollectionsKt.listOf(new PatternItem[]{new Dot(), new Gap(10.0F)}));

    /**
     * A resource id from R.color, not a resolved color value, so callers must resolve it before
     * drawing.
     */
    private final int color;
    @Nullable
    private final List<PatternItem> pattern;

    RouteStyle(int color, List<? extends PatternItem> pattern) {
        this.color = color;
        this.pattern = (List<PatternItem>) pattern;
    }

    public final int getColor() {
        return color;
    }

    @Nullable
    public final List<PatternItem> getPattern() {
        return pattern;
    }

    // Bit 2 of the mask means the pattern was omitted and defaults to null.
    RouteStyle(int color, List pattern, int mask, DefaultConstructorMarker marker) {
        this(color, (mask & 2) != 0 ? null : pattern);
    }
}
