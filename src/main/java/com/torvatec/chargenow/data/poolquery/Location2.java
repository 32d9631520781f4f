/*
 * Models one address of a charging pool as Gson reads it from JSON: street, house number, zip
 * code, city, state, country code, coordinates, a location type and optional names per language.
 * The nested LocationName and Coordinates types hold the names and the position, and the
 * LocationType enum maps the JSON type strings to constants. getLocalizedName is the one derived
 * value: it picks a display name from locationNames by language, with fixed fallbacks. Every type
 * here compares by value through equals and hashCode over all of its fields.
 */
package com.torvatec.chargenow.data.poolquery;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Location2 {
    @NotNull
    @SerializedName("city")
    private String city;
    @NotNull
    @SerializedName("coordinates")
    private Coordinates coordinates;
    @NotNull
    @SerializedName("countryCode")
    private String countryCode;
    @NotNull
    @SerializedName("houseNumber")
    private String houseNumber;
    @NotNull
    @SerializedName("street")
    private String street;
    @NotNull
    @SerializedName("type")
    private LocationType type;
    @NotNull
    @SerializedName("zipCode")
    private String zipCode;
    @NotNull
    @SerializedName("state")
    private String state;
    /**
     * Gson accepts either key, locationNames or poolLocationNames, when reading. The field stays
     * null when neither key is present, and getLocalizedName checks for that before each pass.
     */
    @Nullable
    @SerializedName(value = "locationNames", alternate = "poolLocationNames")
    private List<LocationName> locationNames;

    @NotNull
    public final String getCity() {
        return this.city;
    }

    @NotNull
    public final Coordinates getCoordinates() {
        return this.coordinates;
    }

    @NotNull
    public final String getCountryCode() {
        return this.countryCode;
    }

    @NotNull
    public final String getHouseNumber() {
        return this.houseNumber;
    }

    /**
     * Returns the name in the device language, else the German one, else the first one, else "-".
     */
    @NotNull
    public final String getLocalizedName() {
        // The first pass looks for a name whose language matches the language of the device's
        // default locale, ignoring case, so "DE" in the data matches the "de" code that Locale
        // returns.
        List<LocationName> names = this.locationNames;
        if (names != null) {
            LocationName match = null;
            for (LocationName candidate : names) {
                if (StringsKt.equals(candidate.getLanguage(), Locale.getDefault().getLanguage(), true)) {
                    match = candidate;
                    break;
                }
            }
            if (match != null) {
                return match.getName();
            }
        }

        // The second pass runs only when the first found nothing. Example: with device language fr
        // and names [en, de], no fr entry exists, so the de entry is returned even though en comes
        // first.
        names = this.locationNames;
        if (names != null) {
            LocationName match = null;
            for (LocationName candidate : names) {
                if (StringsKt.equals(candidate.getLanguage(), Locale.GERMAN.getLanguage(), true)) {
                    match = candidate;
                    break;
                }
            }
            if (match != null) {
                return match.getName();
            }
        }

        // The third pass takes the head of the list whatever its language; on an empty list
        // firstOrNull gives null and control falls through.
        names = this.locationNames;
        if (names != null) {
            LocationName first = CollectionsKt.firstOrNull(names);
            if (first != null) {
                return first.getName();
            }
        }

        // Reached when locationNames is null or empty.
        return "-";
    }

    @NotNull
    public final String getState() {
        return this.state;
    }

    @NotNull
    public final String getStreet() {
        return this.street;
    }

    @NotNull
    public final LocationType getType() {
        return this.type;
    }

    @NotNull
    public final String getZipCode() {
        return this.zipCode;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Location2)) {
            return false;
        } else {
            Location2 location = (Location2)other;
            // Equality covers every field, including the name list. List equality is
            // order-sensitive and compares element by element through LocationName.equals, so the
            // same names in a different order are not equal.
            return Intrinsics.areEqual(this.city, location.city) && Intrinsics.areEqual(this.coordinates, location.coordinates) && Intrinsics.areEqual(this.countryCode, location.countryCode) && Intrinsics.areEqual(this.houseNumber, location.houseNumber) && Intrinsics.areEqual(this.street, location.street) && Intrinsics.areEqual(this.type, location.type) && Intrinsics.areEqual(this.zipCode, location.zipCode) && Intrinsics.areEqual(this.state, location.state) && Intrinsics.areEqual(this.locationNames, location.locationNames);
        }
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier chain as the other models over the nine fields in
        // declaration order, with nulls contributing 0, so equal objects get equal hashes.
        int result = (this.city != null ? this.city.hashCode() : 0) * 31;
        result = (result + (this.coordinates != null ? this.coordinates.hashCode() : 0)) * 31;
        result = (result + (this.countryCode != null ? this.countryCode.hashCode() : 0)) * 31;
        result = (result + (this.houseNumber != null ? this.houseNumber.hashCode() : 0)) * 31;
        result = (result + (this.street != null ? this.street.hashCode() : 0)) * 31;
        result = (result + (this.type != null ? this.type.hashCode() : 0)) * 31;
        result = (result + (this.zipCode != null ? this.zipCode.hashCode() : 0)) * 31;
        result = (result + (this.state != null ? this.state.hashCode() : 0)) * 31;
        return result + (this.locationNames != null ? this.locationNames.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        // The output label is LocationOld rather than the class name.
        return "LocationOld(city=" + this.city + ", coordinates=" + this.coordinates + ", countryCode=" + this.countryCode + ", houseNumber=" + this.houseNumber + ", street=" + this.street + ", type=" + this.type + ", zipCode=" + this.zipCode + ", state=" + this.state + ", locationNames=" + this.locationNames + ")";
    }

    /**
     * One name of the location in one language; getLocalizedName compares its language against
     * Locale language codes.
     */
    public static final class LocationName {
        @NotNull
        @SerializedName("name")
        private String name;
        @NotNull
        @SerializedName("language")
        private String language;

        @NotNull
        public final String getLanguage() {
            return this.language;
        }

        @NotNull
        public final String getName() {
            return this.name;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof LocationName)) {
                return false;
            } else {
                LocationName locationName = (LocationName)other;
                return Intrinsics.areEqual(this.name, locationName.name) && Intrinsics.areEqual(this.language, locationName.language);
            }
        }

        @Override
        public int hashCode() {
            int result = (this.name != null ? this.name.hashCode() : 0) * 31;
            return result + (this.language != null ? this.language.hashCode() : 0);
        }

        @Override
        @NotNull
        public String toString() {
            return "LocationName(name=" + this.name + ", language=" + this.language + ")";
        }
    }

    /**
     * Holds the position as two primitive doubles, so a value missing from the JSON leaves 0.0
     * rather than null.
     */
    public static final class Coordinates {
        @SerializedName("latitude")
        private double latitude;
        @SerializedName("longitude")
        private double longitude;

        public final double getLatitude() {
            return this.latitude;
        }

        public final double getLongitude() {
            return this.longitude;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Coordinates)) {
                return false;
            } else {
                Coordinates coordinates = (Coordinates)other;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike
                // ==, which matches how Double.hashCode behaves in hashCode.
                return Double.compare(this.latitude, coordinates.latitude) == 0 && Double.compare(this.longitude, coordinates.longitude) == 0;
            }
        }

        @Override
        public int hashCode() {
            return Double.hashCode(this.latitude) * 31 + Double.hashCode(this.longitude);
        }

        @Override
        @NotNull
        public String toString() {
            return "Coordinates(latitude=" + this.latitude + ", longitude=" + this.longitude + ")";
        }
    }

    /**
     * The JSON string ENTRYEXIT maps to ENTRY_EXIT, and the other constants match their JSON
     * strings exactly; Pool.getPoiLocation searches for POI.
     */
    public static enum LocationType {
        @SerializedName("ENTRYEXIT")
        ENTRY_EXIT,
        @SerializedName("ENTRY")
        ENTRY,
        @SerializedName("EXIT")
        EXIT,
        @SerializedName("POI")
        POI,
        @SerializedName("UNMAPPED")
        UNMAPPED,
        @SerializedName("UNKNOWN")
        UNKNOWN;

        private LocationType() {
        }
    }
}
