/*
 * The fields carry Gson SerializedName keys, so the JSON names differ from the Java ones, and
 * setters let a break be edited in place. equals, hashCode and toString cover the six constructor
 * fields and leave departureTime out. The Parcel form holds the same six in a fixed order, which
 * writeToParcel and Creator must keep in step. The mask constructor and copy$default choose per
 * bit between a default or kept value and the given one.
 */
package com.torvatec.chargenow.tripplanning;

import android.os.Parcel;
import android.os.Parcelable;

import com.torvatec.chargenow.data.abrp.AmenityCategory;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A planned break at an amenity: its category, how far the driver will walk to it (meters), how
 * long the break lasts (seconds, -1 while not chosen) and when it should happen, either at a time
 * of day or after a time on the road (seconds). Sent to the planning API as JSON.
 */
public final class AmenitySearch implements Parcelable {
    /**
     * Android reads this static field by name to rebuild instances from a Parcel.
     */
    @NotNull
    public static final Parcelable.Creator<AmenitySearch> CREATOR = new Creator();

    @SerializedName("category")
    @NotNull
    private AmenityCategory amenityCategory;
    @SerializedName("max_walking_distance")
    private int walkingDistance;
    @SerializedName("duration")
    private int durationInSeconds;
    /**
     * Has no setter, so it is set only through a constructor or copy.
     */
    @SerializedName("default_duration")
    @Nullable
    private Integer defaultDurationInSeconds;
    @SerializedName("arrival_at")
    @Nullable
    private Long arrivalAtSeconds;
    @SerializedName("arrival_after")
    @Nullable
    private Long arrivalAfterSeconds;
    /** The arrival-at time of day resolved to epoch millis of the trip's date when a plan is requested. */
    @SerializedName("departure_time")
    @Nullable
    private Long departureTime;

    /**
     * Only the category is checked for null; departureTime starts null.
     */
    public AmenitySearch(@NotNull AmenityCategory amenityCategory, int walkingDistance, int durationInSeconds,
                         @Nullable Integer defaultDurationInSeconds, @Nullable Long arrivalAtSeconds, @Nullable Long arrivalAfterSeconds) {
        Intrinsics.checkNotNullParameter(amenityCategory, "amenityCategory");
        this.amenityCategory = amenityCategory;
        this.walkingDistance = walkingDistance;
        this.durationInSeconds = durationInSeconds;
        this.defaultDurationInSeconds = defaultDurationInSeconds;
        this.arrivalAtSeconds = arrivalAtSeconds;
        this.arrivalAfterSeconds = arrivalAfterSeconds;
    }

    // Default-argument form: a set bit in mask leaves that parameter at its default (walking
    // distance 200 m, no duration, no default duration, no arrival times).
    public AmenitySearch(AmenityCategory amenityCategory, int walkingDistance, int durationInSeconds, Integer defaultDurationInSeconds,
                         Long arrivalAtSeconds, Long arrivalAfterSeconds, int mask, DefaultConstructorMarker marker) {
        // Bit 1 (category) is not tested, since the category has no default; e.g. mask 6 gives
        // walking distance 200 and duration -1, with the other values as passed.
        this(amenityCategory, (mask & 2) != 0 ? 200 : walkingDistance, (mask & 4) != 0 ? -1 : durationInSeconds,
                (mask & 8) != 0 ? null : defaultDurationInSeconds, (mask & 16) != 0 ? null : arrivalAtSeconds,
                (mask & 32) != 0 ? null : arrivalAfterSeconds);
    }

    @NotNull
    public final AmenitySearch copy(@NotNull AmenityCategory amenityCategory, int walkingDistance, int durationInSeconds,
                                    @Nullable Integer defaultDurationInSeconds, @Nullable Long arrivalAtSeconds, @Nullable Long arrivalAfterSeconds) {
        // departureTime is not carried over, so the copy starts with it null.
        return new AmenitySearch(amenityCategory, walkingDistance, durationInSeconds, defaultDurationInSeconds, arrivalAtSeconds, arrivalAfterSeconds);
    }

    // A set bit in mask keeps that property of search instead of the given value.
    public static AmenitySearch copy$default(AmenitySearch search, AmenityCategory amenityCategory, int walkingDistance, int durationInSeconds,
                                             Integer defaultDurationInSeconds, Long arrivalAtSeconds, Long arrivalAfterSeconds, int mask, Object unused) {
        // E.g. mask 62 keeps every property of search and takes only the given category.
        return search.copy((mask & 1) != 0 ? search.amenityCategory : amenityCategory, (mask & 2) != 0 ? search.walkingDistance : walkingDistance,
                (mask & 4) != 0 ? search.durationInSeconds : durationInSeconds, (mask & 8) != 0 ? search.defaultDurationInSeconds : defaultDurationInSeconds,
                (mask & 16) != 0 ? search.arrivalAtSeconds : arrivalAtSeconds, (mask & 32) != 0 ? search.arrivalAfterSeconds : arrivalAfterSeconds);
    }

    @NotNull
    public final AmenityCategory getAmenityCategory() {
        return amenityCategory;
    }

    public final void setAmenityCategory(@NotNull AmenityCategory amenityCategory) {
        // Rejects null with NullPointerException, as the non-null field requires.
        Intrinsics.checkNotNullParameter(amenityCategory, "<set-?>");
        this.amenityCategory = amenityCategory;
    }

    public final int getWalkingDistance() {
        return walkingDistance;
    }

    public final void setWalkingDistance(int walkingDistance) {
        this.walkingDistance = walkingDistance;
    }

    public final int getDurationInSeconds() {
        return durationInSeconds;
    }

    public final void setDurationInSeconds(int durationInSeconds) {
        this.durationInSeconds = durationInSeconds;
    }

    @Nullable
    public final Integer getDefaultDurationInSeconds() {
        return defaultDurationInSeconds;
    }

    @Nullable
    public final Long getArrivalAtSeconds() {
        return arrivalAtSeconds;
    }

    public final void setArrivalAtSeconds(@Nullable Long arrivalAtSeconds) {
        this.arrivalAtSeconds = arrivalAtSeconds;
    }

    @Nullable
    public final Long getArrivalAfterSeconds() {
        return arrivalAfterSeconds;
    }

    public final void setArrivalAfterSeconds(@Nullable Long arrivalAfterSeconds) {
        this.arrivalAfterSeconds = arrivalAfterSeconds;
    }

    @Nullable
    public final Long getDepartureTime() {
        return departureTime;
    }

    /**
     * Takes a primitive long, so departureTime cannot be set back to null here.
     */
    public final void setDepartureTime(long departureTime) {
        this.departureTime = departureTime;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AmenitySearch)) {
            return false;
        }
        AmenitySearch that = (AmenitySearch) other;
        // Enum constants are compared by identity; searches differing only in departureTime are
        // equal.
        return amenityCategory == that.amenityCategory && walkingDistance == that.walkingDistance
                && durationInSeconds == that.durationInSeconds
                && Intrinsics.areEqual(defaultDurationInSeconds, that.defaultDurationInSeconds)
                && Intrinsics.areEqual(arrivalAtSeconds, that.arrivalAtSeconds)
                && Intrinsics.areEqual(arrivalAfterSeconds, that.arrivalAfterSeconds);
    }

    @Override
    public int hashCode() {
        // Same fields as equals, with null counting 0, so equal searches hash alike.
        int result = amenityCategory.hashCode();
        result = 31 * result + walkingDistance;
        result = 31 * result + durationInSeconds;
        result = 31 * result + (defaultDurationInSeconds != null ? defaultDurationInSeconds.hashCode() : 0);
        result = 31 * result + (arrivalAtSeconds != null ? arrivalAtSeconds.hashCode() : 0);
        return 31 * result + (arrivalAfterSeconds != null ? arrivalAfterSeconds.hashCode() : 0);
    }

    @NotNull
    @Override
    public String toString() {
        // Leaves departureTime out, matching equals.
        return "AmenitySearch(amenityCategory=" + amenityCategory + ", walkingDistance=" + walkingDistance
                + ", durationInSeconds=" + durationInSeconds + ", defaultDurationInSeconds=" + defaultDurationInSeconds
                + ", arrivalAtSeconds=" + arrivalAtSeconds + ", arrivalAfterSeconds=" + arrivalAfterSeconds + ")";
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel out, int flags) {
        // The name is written so that valueOf can read it back; the order of writes here must
        // match the reads in createFromParcel.
        out.writeString(amenityCategory.name());
        out.writeInt(walkingDistance);
        out.writeInt(durationInSeconds);
        // writeValue tags the type and handles null, which writeInt and writeLong cannot, so
        // absent optional values survive the round trip.
        out.writeValue(defaultDurationInSeconds);
        out.writeValue(arrivalAtSeconds);
        out.writeValue(arrivalAfterSeconds);
    }

    static final class Creator implements Parcelable.Creator<AmenitySearch> {
        @Override
        public AmenitySearch createFromParcel(Parcel in) {
            // Reads in write order; valueOf needs the exact name written, and departureTime is not
            // parcelled, so it comes back null.
            return new AmenitySearch(AmenityCategory.valueOf(in.readString()), in.readInt(), in.readInt(),
                    (Integer) in.readValue(Integer.class.getClassLoader()), (Long) in.readValue(Long.class.getClassLoader()),
                    (Long) in.readValue(Long.class.getClassLoader()));
        }

        @Override
        public AmenitySearch[] newArray(int size) {
            // Slots start null, as Parcelable.Creator expects.
            return new AmenitySearch[size];
        }
    }
}
