package com.torvatec.chargenow.data.abrp;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Gson model of the get_chargers response: a status and the chargers found, each with its charge
 * points and the amenities around it.
 */
public final class AbrpWaypoint {
    @SerializedName("status")
    private String status;
    @SerializedName("result")
    private List<AbrpWaypointDetails> chargers;

    @Nullable
    public String getStatus() {
        return status;
    }

    @NotNull
    public List<AbrpWaypointDetails> getChargers() {
        return chargers != null ? chargers : Collections.emptyList();
    }

    /** One charger. Its id carries the "dcs_" prefix of the station database it comes from. */
    public static final class AbrpWaypointDetails {
        private static final String ID_PREFIX = "dcs_";

        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("address")
        private String address;
        @SerializedName("outlets")
        private List<AbrpChargePoint> chargePoints;
        @SerializedName("amenity_categories")
        private List<AmenityCategory> categories;
        @SerializedName("amenities")
        private List<Amenity> amenities;

        @Nullable
        public String getId() {
            return id;
        }

        /** The id without its database prefix, as the app's stations know it. */
        @Nullable
        public String getStationId() {
            return id != null && id.startsWith(ID_PREFIX) ? id.substring(ID_PREFIX.length()) : id;
        }

        @Nullable
        public String getName() {
            return name;
        }

        @Nullable
        public String getAddress() {
            return address;
        }

        @Nullable
        public List<AbrpChargePoint> getChargePoints() {
            return chargePoints;
        }

        @Nullable
        public List<AmenityCategory> getCategories() {
            return categories;
        }

        @Nullable
        public List<Amenity> getAmenities() {
            return amenities;
        }
    }
}
