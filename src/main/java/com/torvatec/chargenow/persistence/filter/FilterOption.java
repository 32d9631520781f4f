/*
 * Lists every map filter the app offers, each with a key string, a default on/off state and a text
 * resource key. The key string is returned by toString and serialized as "filterType", so
 * FilterStoreImpl stores each on/off state under it. The station types and the six amenity
 * categories start enabled, and all other options start disabled.
 */
package com.torvatec.chargenow.persistence.filter;

import com.torvatec.chargenow.data.abrp.AmenityCategory;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public enum FilterOption {

    STATION_POOL("POOL", true, "filter_charging_stations"),

    STATION_GAS("GAS", true, "filter_gas_stations"),

    /**
     * Combined Charging System
     */
    CCS("CCS", false, "combo_type_2_plug_type"),

    /**
     * CHArge-de-Move
     */
    CHADEMO("CHADEMO", false, "chademo_plug_type"),

    HOUSEHOLD("Household", false, "filter_household_only"),

    TYPE_1("TYPE_1", false, "type_1_plug_type"),
    TYPE_2("TYPE_2", false, "type_2_plug_type"),
    TYPE_3("TYPE_3", false, "type_3_plug_type"),


    RFID("RFID Card", false, "filter_rfid_card"),

    REMOTE("QR Code", false, "filter_access_app"),

    NO_AUTHENTICATION("NOAUTHENTICATION", false, "filter_no_authentication"),


    FREE_OF_CHARGE("Free of Charge", false, "free_of_charge"),

    INDOOR("Indoor", false, "location_indoor"),

    OPEN_24_HOURS("Open 24 hours", false, "open_24_hours"),

    RESERVABLE("Reservable", false, "filter_reservable"),

    ATTACHED("Attached", false, "filter_charging_cable_attached"),

    POWER("Power", false, "combo_type_2_plug_type"),

    /**
     * Amenity options take their key from the matching AmenityCategory value, so changing those
     * values changes the preference keys.
     */
    AMENITY_RESTAURANT(AmenityCategory.RESTAURANT.getValue(), true, "amenity_restaurant"),

    AMENITY_COFFEE(AmenityCategory.COFFEE.getValue(), true, "amenity_coffee"),

    AMENITY_OVERNIGHT_STAY(AmenityCategory.OVERNIGHT_STAY.getValue(), true, "amenity_overnight"),

    AMENITY_CAMPING(AmenityCategory.CAMPING.getValue(), true, "amenity_camping"),

    AMENITY_SHOPPING(AmenityCategory.SHOPPING.getValue(), true, "amenity_shopping"),

    AMENITY_SIGHTS(AmenityCategory.SIGHTS.getValue(), true, "amenity_sights"),

    /**
     * Extra amenity filter that indicate 'acceptable distance to walk from a amenity to a charge location'
     */
    AMENITY_WALKING_DISTANCE("amenity_maxdist", false, "filter_walking_distance");

    @NotNull
    public final String getFilterType() {
        return filterType;
    }

    @NotNull
    public final String getTextResKey() {
        return textResKey;
    }


    /**
     * aDefault becomes enabledByDefault, the value a store falls back on when the user never set
     * the option.
     */
    FilterOption(String filterType, boolean aDefault, @NotNull String textResKey) {
        this.filterType = filterType;
        this.enabledByDefault = aDefault;
        this.textResKey = textResKey;
    }

    @SerializedName("default")
    private final boolean enabledByDefault;

    public final boolean getDefault() {
        return this.enabledByDefault;
    }

    @SerializedName("filterType")
    @NotNull
    private final String filterType;

    @NotNull
    private final String textResKey;

    /**
     * Returns the key string rather than the constant name, for example "RFID Card" for RFID, so
     * string concatenation and preference lookups use the key.
     */
    @NotNull
    public String toString() {
        return this.filterType;
    }
}
