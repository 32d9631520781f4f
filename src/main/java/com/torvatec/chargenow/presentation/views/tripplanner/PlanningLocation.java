/*
 * Carries a named place chosen for trip planning, its position and an optional departure time, and
 * passes them between components as a Parcelable. It can be built from a Waypoint and turned back
 * into one, or turned into a Destination. writeToParcel and ParcelCreator must keep the same field
 * order, since the parcel stores no field names.
 */
package com.torvatec.chargenow.presentation.views.tripplanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.torvatec.chargenow.searchitems.Waypoint;
import com.google.android.gms.maps.model.LatLng;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlanningLocation implements Parcelable {
    /**
     * Parcelable requires a static CREATOR, and this one delegates to ParcelCreator below.
     */
    public static final Parcelable.Creator<PlanningLocation> CREATOR = new ParcelCreator();
    @NotNull
    private final String name;
    @NotNull
    private final String address;
    @NotNull
    private final LatLng latLng;
    @Nullable
    private final Long departureDateTime;

    public PlanningLocation(@NotNull String name, @NotNull String address, @NotNull LatLng latLng,
            @Nullable Long departureDateTime) {
        this.name = name;
        this.address = address;
        this.latLng = latLng;
        this.departureDateTime = departureDateTime;
    }

    public PlanningLocation(@NotNull Waypoint waypoint) {
        // A Waypoint alone gives no departure time, so it is null.
        this(waypoint.getName(), waypoint.getAddress(), waypoint.getLatLng(), null);
    }

    public PlanningLocation(@NotNull Waypoint waypoint, @Nullable Long departureTime) {
        this(waypoint.getName(), waypoint.getAddress(), waypoint.getLatLng(), departureTime);
    }

    @Nullable
    public final Long getDepartureDateTime() {
        return departureDateTime;
    }

    @NotNull
    public final LatLng getLatLng() {
        return latLng;
    }

    @NotNull
    public final Destination toDestination() {
        // Only position and departure time carry over; name and address are dropped.
        return new Destination(latLng, departureDateTime);
    }

    @NotNull
    public final Waypoint toWaypoint() {
        // Always typed START, whatever role this location plays, with an empty string as the third
        // argument.
        return new Waypoint(Waypoint.WaypointType.START, latLng, "", name, address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof PlanningLocation) {
                PlanningLocation other = (PlanningLocation) o;
                if ((name == null ? other.name == null : name.equals(other.name))
                        && (address == null ? other.address == null : address.equals(other.address))
                        && (latLng == null ? other.latLng == null : latLng.equals(other.latLng))
                        && (departureDateTime == null ? other.departureDateTime == null
                                : departureDateTime.equals(other.departureDateTime))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same field-order fold with a 31 multiplier as Destination, with null fields
        // counting as 0.
        int result = name != null ? name.hashCode() : 0;
        result = result * 31 + (address != null ? address.hashCode() : 0);
        result = result * 31 + (latLng != null ? latLng.hashCode() : 0);
        result = result * 31 + (departureDateTime != null ? departureDateTime.hashCode() : 0);
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "PlanningLocation(name=" + name + ", address=" + address + ", latLng=" + latLng
                + ", departureDateTime=" + departureDateTime + ")";
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(address);
        latLng.writeToParcel(parcel, 0);
        // The int flag marks whether a long follows: 1 followed by the time, or 0 and nothing
        // more, so null survives the round trip.
        if (departureDateTime != null) {
            parcel.writeInt(1);
            parcel.writeLong(departureDateTime);
        } else {
            parcel.writeInt(0);
        }
    }

    public static final class ParcelCreator implements Parcelable.Creator<PlanningLocation> {
        @Override
        @NotNull
        public final PlanningLocation createFromParcel(@NotNull Parcel parcel) {
            // Java evaluates arguments left to right, so the reads happen in write order: name,
            // address, LatLng, flag, and then the long only when the flag is nonzero.
            return new PlanningLocation(parcel.readString(), parcel.readString(),
                    LatLng.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0 ? Long.valueOf(parcel.readLong()) : null);
        }

        @Override
        @NotNull
        public final PlanningLocation[] newArray(int size) {
            // Returns an array of nulls of the requested length.
            return new PlanningLocation[size];
        }
    }
}
