/*
 * Gson fills the fields from a JSON object by the names in their @SerializedName tags. Primitive
 * coordinates default to 0 when absent, while the strings and the category list stay null. The
 * getters smooth over some of those gaps: a missing title and a missing category list come back
 * empty, and the position is built from the two coordinates. setCategories lets a caller swap in
 * another list after parsing.
 */
package com.torvatec.chargenow.data.abrp;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Gson model of an amenity near a charger: a place to eat, stay, shop or visit. */
public final class Amenity {
    @SerializedName("name")
    private String name;
    @SerializedName("title")
    private String title;
    @SerializedName("phone")
    private String phone;
    @SerializedName("website")
    private String website;
    @SerializedName("lat")
    private double latitude;
    @SerializedName("lon")
    private double longitude;
    @SerializedName("categories")
    private List<AmenityCategory> categories;

    @Nullable
    public String getName() {
        return name;
    }

    @NotNull
    public String getTitle() {
        // A missing title comes back as "", so callers can show it without a null check.
        return title != null ? title : "";
    }

    @Nullable
    public String getPhone() {
        return phone;
    }

    @Nullable
    public String getWebsite() {
        return website;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @NotNull
    public LatLng getPosition() {
        // A new LatLng is built on each call; a missing lat or lon yields 0 there.
        return new LatLng(latitude, longitude);
    }

    @NotNull
    public List<AmenityCategory> getCategories() {
        // With no list from the JSON, this returns an immutable shared empty list, so callers must
        // not add to it.
        return categories != null ? categories : Collections.emptyList();
    }

    public void setCategories(@NotNull List<AmenityCategory> categories) {
        // Stores the caller's list itself, so later changes to that list show through
        // getCategories.
        this.categories = categories;
    }
}
