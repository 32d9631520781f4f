/*
 * Renders map marker bitmaps from drawable resources. A source icon is loaded and copied onto a
 * larger transparent bitmap, padded by the badge offsets. A scaled favorite badge can be added in
 * the top-right corner, and a centred bold label can be drawn on top. Sizes, offsets, text centres
 * and several ready-made icons are read once in the static initializer and shared by all calls.
 * Builders recycle their temporary sources and hand the new bitmap to the caller, while the
 * getters return the cached instances themselves.
 */
package com.torvatec.chargenow.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.data.abrp.AmenityCategory;
import com.torvatec.chargenow.address.ClusterModel;
import com.torvatec.chargenow.extensions.ChargePointExtensionsKt;
import com.digitalchargingsolutions.chargenow.mini.R;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.math.BigDecimal;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;

/**
 * Utility class to create marker bitmaps.
 */
public final class MarkerBitmapFactory {
    public static final MarkerBitmapFactory INSTANCE;
    /**
     * Static initializers run in textual order, so this field and markerTextSize are set before
     * the static block uses favoriteBadgeSize to scale the badge.
     */
    private static final int favoriteBadgeSize = ResourceHelper.INSTANCE.getDimensionPixelSize(R.dimen.favorite_badge_size);
    private static final BadgeOffset badgeOffset;
    /**
     * Fraction of the marker height, counted from the bottom, at which label text is centred;
     * cluster markers use the value below instead.
     */
    private static final float markerTextCenter;
    private static final float clusterMarkerTextCenter;
    @NotNull
    private static final Bitmap markerIcon;
    @NotNull
    private static final Bitmap markerIconAlt;
    @NotNull
    private static final Bitmap amenityAddedIcon;
    @NotNull
    private static final Bitmap plainMarkerIcon;
    @NotNull
    private static final Bitmap plainMarkerIconAlt;
    private static final Bitmap favoriteBadge;
    private static final int markerTextSize = ResourceHelper.INSTANCE.getDimensionPixelSize(R.dimen.marker_text_size);

    static {
        MarkerBitmapFactory markerBitmapFactory = new MarkerBitmapFactory();
        INSTANCE = markerBitmapFactory;

        // BadgeOffset takes top first and then left, matching this argument order.
        badgeOffset = new BadgeOffset(
                ResourceHelper.INSTANCE.getDimensionPixelSize(R.dimen.favorite_badge_offset_top),
                ResourceHelper.INSTANCE.getDimensionPixelSize(R.dimen.favorite_badge_offset_left)
        );
        markerTextCenter = ResourceHelper.INSTANCE.getFloat(R.dimen.marker_text_center);
        clusterMarkerTextCenter = ResourceHelper.INSTANCE.getFloat(R.dimen.cluster_marker_text_center);
        // Cached icons are loaded once, and the getters return these same objects, so recycling
        // one would break every later caller.
        markerIcon = ResourceHelper.loadBitmap$default(ResourceHelper.INSTANCE, 2131230975, null, 2, null);
        markerIconAlt = ResourceHelper.loadBitmap$default(ResourceHelper.INSTANCE, 2131230951, null, 2, null);
        amenityAddedIcon = ResourceHelper.loadBitmap$default(ResourceHelper.INSTANCE, R.drawable.ic_filling_station_added_amenity_to_route, null, 2, null);
        plainMarkerIcon = ResourceHelper.loadBitmap$default(ResourceHelper.INSTANCE, 2131230974, null, 2, null);
        plainMarkerIconAlt = ResourceHelper.loadBitmap$default(ResourceHelper.INSTANCE, 2131230974, null, 2, null);
        Bitmap loadBitmap = ResourceHelper.loadBitmap$default(ResourceHelper.INSTANCE, 2131230952, null, 2, null);
        int badgeSize = favoriteBadgeSize;
        // The badge is scaled with filtering to a square favoriteBadgeSize pixels on each side.
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(loadBitmap, badgeSize, badgeSize, true);
        favoriteBadge = createScaledBitmap;
    }

    private MarkerBitmapFactory() {
    }

    private final void drawMarkerText(Canvas canvas, String text, float textCenter, boolean selected) {
        Paint paint = new Paint();
        paint.setTextSize((float) markerTextSize);
        paint.setTypeface(ResourceHelper.INSTANCE.getFont(R.font.bold));
        paint.setAntiAlias(true);
        paint.setColor(ResourceHelper.getColor$default(ResourceHelper.INSTANCE, selected ? R.color.marker_selected_text_color : R.color.marker_unselected_text_color, null, 2, null));
        // Horizontal start is half the canvas width (integer division) minus half the truncated
        // text width: on a 101-pixel canvas with text 41 wide, x = 50 - 20.5 = 29.5.
        int measureText = (int) paint.measureText(text);
        // Centers the text horizontally and vertically around (1 - textCenter) of the canvas height.
        BigDecimal subtract = BigDecimal.valueOf(canvas.getWidth() / 2).subtract(BigDecimal.valueOf((long) measureText).divide(BigDecimal.valueOf(2L), 10, 0));
        // Ascent is negative, so subtracting half of descent+ascent moves the baseline down until
        // the glyphs are centred; with height 120, textCenter 0.6, ascent -30 and descent 8, y =
        // 48 + 11 = 59.
        int height = MathKt.roundToInt((((float) canvas.getHeight()) * (1.0f - textCenter)) - ((paint.descent() + paint.ascent()) / 2));
        canvas.drawText(text, subtract.floatValue(), (float) height, paint);
    }

    /**
     * The category icon is drawn at 65% of size inside an outline drawn at full size; the outline
     * with a plus marks more than one category.
     */
    private final Bitmap createAmenityBitmap(int drawableId, int size, boolean multipleCategories) {
        Bitmap iconBitmap = ResourceHelper.drawableToBitmap$default(ResourceHelper.INSTANCE, drawableId, MathKt.roundToInt(((double) size) * 0.65d), null, 4, null);
        Bitmap outlineBitmap = multipleCategories ? ResourceHelper.drawableToBitmap$default(ResourceHelper.INSTANCE, R.drawable.ic_pool_amenities_outline_plus, size, null, 4, null) : ResourceHelper.drawableToBitmap$default(ResourceHelper.INSTANCE, R.drawable.ic_pool_amenities_outline, size, null, 4, null);
        Bitmap createEmptyBitmap = createEmptyBitmap(outlineBitmap);
        Canvas canvas = new Canvas(createEmptyBitmap);
        canvas.drawBitmap(outlineBitmap, 0.0f, 0.0f, (Paint) null);
        // The same offset is used on both axes: for a 100x100 outline the 65-pixel icon spans 17.5
        // to 82.5, leaving equal margins, since 0.175 x 2 + 0.65 = 1.
        float width = (float) (((double) outlineBitmap.getWidth()) * 0.175d);
        canvas.drawBitmap(iconBitmap, width, width, (Paint) null);
        // Both temporaries are recycled only after being drawn; the new bitmap alone is returned.
        iconBitmap.recycle();
        outlineBitmap.recycle();
        return createEmptyBitmap;
    }

    private final Bitmap createEmptyBitmap(Bitmap bitmap) {
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        return createBitmap;
    }

    /**
     * Adds the full left and top offsets, and drawWithBadge places the source at half of each, so
     * the padding is split evenly: an 80x100 icon with left 20 and top 10 becomes 100x110 with the
     * icon at (10, 5).
     */
    private final Bitmap createPaddedBitmap(Bitmap bitmap) {
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth() + badgeOffset.getLeft(), bitmap.getHeight() + badgeOffset.getTop(), Bitmap.Config.ARGB_8888);
        return createBitmap;
    }

    private final Canvas drawWithBadge(Bitmap bitmap, Bitmap target, boolean favorite) {
        float left = ((float) badgeOffset.getLeft()) / ((float) 2);
        float top = ((float) badgeOffset.getTop()) / ((float) 2);
        Canvas canvas = new Canvas(target);
        canvas.drawBitmap(bitmap, left, top, (Paint) null);
        if (favorite) {
            // The badge sits flush with the top-right corner: with target width 100 and a 30-pixel
            // badge it is drawn at (70, 0), over the padding and the icon.
            canvas.drawBitmap(favoriteBadge, (float) (target.getWidth() - favoriteBadge.getWidth()), 0.0f, (Paint) null);
        }
        return canvas;
    }

    private final Bitmap createIconBitmap(int iconId, boolean favorite) {
        Bitmap loadBitmap = ResourceHelper.loadBitmap$default(ResourceHelper.INSTANCE, iconId, null, 2, null);
        Bitmap createPaddedBitmap = createPaddedBitmap(loadBitmap);
        drawWithBadge(loadBitmap, createPaddedBitmap, favorite);
        loadBitmap.recycle();
        return createPaddedBitmap;
    }

    // Fills in the default values for the arguments marked as omitted in the mask.
    public static Bitmap createLabeledMarker$default(MarkerBitmapFactory factory, int iconId, String markerText, boolean favorite, float textCenter, boolean selected, int mask, Object marker) {
        // Bits 4, 8 and 16 mark favorite, textCenter and selected as omitted, which then default
        // to false, the marker_text_center resource and false; iconId and markerText have no
        // defaults.
        return factory.createLabeledMarker(iconId, markerText, (mask & 4) != 0 ? false : favorite,
                (mask & 8) != 0 ? ResourceHelper.INSTANCE.getFloat(R.dimen.marker_text_center) : textCenter,
                (mask & 0x10) != 0 ? false : selected);
    }

    // Fills in the default count when it is marked as omitted in the mask.
    public static Bitmap createCountMarker$default(MarkerBitmapFactory factory, int count, int mask, Object marker) {
        // Bit 1 marks count as omitted, and the default 0 gives the unlabeled icon.
        return factory.createCountMarker((mask & 1) != 0 ? 0 : count);
    }

    @NotNull
    public final Bitmap createLabeledMarker(int iconId, @NotNull String markerText, boolean favorite, float textCenter, boolean selected) {
        Bitmap loadBitmap = ResourceHelper.loadBitmap$default(ResourceHelper.INSTANCE, iconId, null, 2, null);
        Bitmap createPaddedBitmap = createPaddedBitmap(loadBitmap);
        Canvas drawWithBadge = drawWithBadge(loadBitmap, createPaddedBitmap, favorite);
        // Text is drawn after the badge on the same canvas, so a long label can cover it, and it
        // is centred on the padded size.
        drawMarkerText(drawWithBadge, markerText, textCenter, selected);
        loadBitmap.recycle();
        return createPaddedBitmap;
    }

    @NotNull
    public final Bitmap createAmenityMarker(@NotNull List<? extends AmenityCategory> amenityCategories, int size) {
        // An empty list falls back to RESTAURANT with the single-category outline; two or more
        // categories use the first one's drawable with the plus outline.
        boolean multipleCategories = amenityCategories.size() > 1;
        AmenityCategory amenityCategory = (AmenityCategory) kotlin.collections.CollectionsKt.firstOrNull(amenityCategories);
        if (amenityCategory == null) {
            amenityCategory = AmenityCategory.RESTAURANT;
        }
        return createAmenityBitmap(amenityCategory.getDrawableId(), size, multipleCategories);
    }

    @NotNull
    public final BitmapDescriptor createClusterDescriptor(@NotNull ClusterModel cluster) {
        // Clusters never show a badge or the selected colour; each call wraps a new bitmap.
        BitmapDescriptor fromBitmap = BitmapDescriptorFactory.fromBitmap(createLabeledMarker(R.drawable.ic_map_cluster, cluster.getCountText(), false, clusterMarkerTextCenter, false));
        return fromBitmap;
    }

    @NotNull
    public final Bitmap createFavoriteMarker() {
        return createIconBitmap(2131230956, false);
    }

    @NotNull
    public final Bitmap createCountMarker(int count) {
        // Positive counts are labeled with a "?/" prefix, so 3 gives "?/3"; zero or negative
        // counts give the same icon without a label.
        if (count > 0) {
            return createLabeledMarker(2131231011, "?/" + count, false, markerTextCenter, false);
        }
        return createIconBitmap(2131231011, false);
    }

    @NotNull
    public final Bitmap getAmenityAddedIcon() {
        return amenityAddedIcon;
    }

    @NotNull
    public final Bitmap getPlainMarkerIcon() {
        return plainMarkerIcon;
    }

    @NotNull
    public final Bitmap getMarkerIcon() {
        return markerIcon;
    }

    @NotNull
    public final Bitmap getMarkerIconAlt() {
        return markerIconAlt;
    }

    @NotNull
    public final Bitmap getPlainMarkerIconAlt() {
        return plainMarkerIconAlt;
    }

    @NotNull
    public final Bitmap createStationMarker(@NotNull ChargeLocation station) {
        // Gas stations get no text, and a badge is drawn when isVisible is true.
        if (station instanceof ChargeLocation.GasStationLocation) {
            return createIconBitmap(ChargePointExtensionsKt.getMarkerIconId(station), station.isVisible());
        }
        if (station instanceof ChargeLocation.PoolLocation) {
            // For pools, isVisible controls the badge and isHighlighted switches the label to the
            // selected text colour.
            return createLabeledMarker(ChargePointExtensionsKt.getMarkerIconId(station), ChargePointExtensionsKt.getMarkerText(station), station.isVisible(), markerTextCenter, station.isHighlighted());
        }
        // Any other ChargeLocation subtype reaches this throw.
        throw new NoWhenBranchMatchedException();
    }

    public static final class BadgeOffset {
        private final int left;
        private final int top;

        public BadgeOffset(int top, int left) {
            this.top = top;
            this.left = left;
        }

        public final int getLeft() {
            return this.left;
        }

        public final int getTop() {
            return this.top;
        }
    }
}
