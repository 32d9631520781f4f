/*
 * Each constant ties one JSON string to a drawable and a string resource for display. Gson maps
 * the JSON text to a constant through @SerializedName, and getValue hands back the same text. Both
 * must be changed together, or a category read from JSON and one written out through getValue stop
 * matching.
 */
package com.torvatec.chargenow.data.abrp;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

/** The amenity categories a break can be planned around, with their API value, icon and name. */
public enum AmenityCategory {
    @SerializedName("restaurant")
    RESTAURANT("restaurant", R.drawable.ic_amenity_restaurant, R.string.amenity_restaurant),
    @SerializedName("coffee")
    COFFEE("coffee", R.drawable.ic_amenity_coffee, R.string.amenity_coffee),
    @SerializedName("overnight_stay")
    OVERNIGHT_STAY("overnight_stay", R.drawable.ic_amenity_overnight_stay, R.string.amenity_overnight),
    @SerializedName("camping")
    CAMPING("camping", R.drawable.ic_amenity_camping, R.string.amenity_camping),
    @SerializedName("shopping")
    SHOPPING("shopping", R.drawable.ic_amenity_shopping, R.string.amenity_shopping),
    @SerializedName("sights")
    SIGHTS("sights", R.drawable.ic_amenity_sights, R.string.amenity_sights);

    private final String value;
    /**
     * Android resource ids from R, passed to resource lookups such as getDrawable and getString.
     */
    private final int drawableId;
    private final int stringId;

    AmenityCategory(String value, int drawableId, int stringId) {
        this.value = value;
        this.drawableId = drawableId;
        this.stringId = stringId;
    }

    @NotNull
    public String getValue() {
        return value;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getStringId() {
        return stringId;
    }
}
