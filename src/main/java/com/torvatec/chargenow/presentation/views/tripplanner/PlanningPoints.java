/*
 * Groups a trip's start, ordered intermediate stops and final destination, and flattens them into
 * lists in start, stops, destination order. toDestinations and toLatLngs both put the start first,
 * then each stop in list order, then the destination. As a Parcelable it writes start and
 * destination, then a count and the stops, and its creator reads them back in that exact order.
 */
package com.torvatec.chargenow.presentation.views.tripplanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlanningPoints implements Parcelable {
    public static final Parcelable.Creator<PlanningPoints> CREATOR = new ParcelCreator();
    @NotNull
    private final PlanningLocation start;
    @NotNull
    private final PlanningLocation destination;
    @NotNull
    private final List<PlanningLocation> stops;

    public PlanningPoints(@NotNull PlanningLocation start, @NotNull PlanningLocation destination,
            @NotNull List<PlanningLocation> stops) {
        this.start = start;
        this.destination = destination;
        // The list is stored as passed, not copied, so later changes to the caller's list show up
        // here and through getStops.
        this.stops = stops;
    }

    @NotNull
    public final PlanningLocation getDestination() {
        return destination;
    }

    @NotNull
    public final List<PlanningLocation> getStops() {
        return this.stops;
    }

    @NotNull
    public final PlanningLocation getStart() {
        return start;
    }

    @NotNull
    public final List<Destination> toDestinations() {
        // For example, two stops give four entries: start, stop one, stop two, destination; with
        // no stops there are just start and destination.
        List<Destination> destinations = new ArrayList<>();
        destinations.add(start.toDestination());
        // Stops are converted into their own list first and then appended, which keeps their
        // order.
        List<Destination> stopDestinations = new ArrayList<>(stops.size());
        for (PlanningLocation stop : stops) {
            stopDestinations.add(stop.toDestination());
        }
        destinations.addAll(stopDestinations);
        destinations.add(destination.toDestination());
        return destinations;
    }

    @NotNull
    public final List<LatLng> toLatLngs() {
        // Uses the same order as toDestinations, so index i in both lists refers to the same
        // point.
        List<LatLng> latLngPoints = new ArrayList<>();
        latLngPoints.add(start.getLatLng());
        List<LatLng> stopPoints = new ArrayList<>(stops.size());
        for (PlanningLocation stop : stops) {
            stopPoints.add(stop.getLatLng());
        }
        latLngPoints.addAll(stopPoints);
        latLngPoints.add(destination.getLatLng());
        return latLngPoints;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof PlanningPoints) {
                PlanningPoints other = (PlanningPoints) o;
                // Stop lists compare with List.equals, so the same stops in a different order make
                // the objects unequal.
                if ((start == null ? other.start == null : start.equals(other.start))
                        && (destination == null ? other.destination == null : destination.equals(other.destination))
                        && (stops == null ? other.stops == null : stops.equals(other.stops))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = start != null ? start.hashCode() : 0;
        result = result * 31 + (destination != null ? destination.hashCode() : 0);
        result = result * 31 + (stops != null ? stops.hashCode() : 0);
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "PlanningPoints(start=" + start + ", destination=" + destination + ", stops=" + stops + ")";
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        start.writeToParcel(parcel, 0);
        destination.writeToParcel(parcel, 0);
        // The count goes before the stops so the reader knows how many PlanningLocations to read.
        parcel.writeInt(stops.size());
        for (PlanningLocation stop : stops) {
            stop.writeToParcel(parcel, 0);
        }
    }

    public static final class ParcelCreator implements Parcelable.Creator<PlanningPoints> {
        @Override
        @NotNull
        public final PlanningPoints createFromParcel(@NotNull Parcel parcel) {
            PlanningLocation start = PlanningLocation.CREATOR.createFromParcel(parcel);
            PlanningLocation destination = PlanningLocation.CREATOR.createFromParcel(parcel);
            // A count of 0 leaves an empty list, and a negative count makes the ArrayList
            // constructor throw IllegalArgumentException.
            int count = parcel.readInt();
            ArrayList<PlanningLocation> stops = new ArrayList<>(count);
            // Counts down to zero, reading one stop per pass in the order they were written.
            for (; count != 0; count--) {
                stops.add(PlanningLocation.CREATOR.createFromParcel(parcel));
            }
            return new PlanningPoints(start, destination, stops);
        }

        @Override
        @NotNull
        public final PlanningPoints[] newArray(int size) {
            return new PlanningPoints[size];
        }
    }
}
