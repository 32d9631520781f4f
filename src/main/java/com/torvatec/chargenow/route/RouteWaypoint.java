/*
 * Holds one stop of a planned route: its waypoint, the route step that leads to it, and the
 * arrival and departure calendars. The constructor computes every derived value once. It formats
 * the dates and arrival time to text, copies duration, polyline and the traffic and toll flags
 * from the step, converts speed to km/h, wraps vehicle and charging data in holder objects, and
 * picks a charger category. The getters then only return these stored fields, so later changes to
 * the step or the calendars do not alter the prepared text.
 */
package com.torvatec.chargenow.route;

import com.torvatec.chargenow.data.abrp.AbrpRoute.AbrpRouteStep;
import com.torvatec.chargenow.data.abrp.AbrpWaypoint.AbrpWaypointDetails;
import com.torvatec.chargenow.data.abrp.AmenityCategory;
import com.torvatec.chargenow.app.config.CountHolder;
import com.torvatec.chargenow.app.config.DisplayFormatter;
import com.torvatec.chargenow.app.config.QuantityFormatter;
import com.torvatec.chargenow.app.config.ValueHolder;
import com.torvatec.chargenow.searchitems.Waypoint;
import com.google.android.gms.maps.model.LatLng;

import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RouteWaypoint {
    private final com.ibm.icu.util.Calendar arrivalDate;
    @NotNull
    private final String arrivalDateText;
    @NotNull
    private final String arrivalTimeText;
    @Nullable
    private final AmenityCategory charger;
    @NotNull
    private final ValueHolder chargingInfo;
    @NotNull
    private final com.ibm.icu.util.Calendar departureDate;
    @NotNull
    private final String departureDateText;
    /**
     * Used only inside the constructor to produce the three text fields.
     */
    private final DisplayFormatter dateFormatter;
    private final int durationSeconds;
    private final boolean hasTolls;
    private final boolean hasTraffic;
    @NotNull
    private final List<LatLng> path;
    @NotNull
    private final AbrpRouteStep step;
    private final double speedKmh;
    @NotNull
    private final CountHolder vehicleInfo;
    @NotNull
    private final Waypoint waypoint;

    public RouteWaypoint(@NotNull Waypoint waypoint, @NotNull AbrpRouteStep step, @NotNull com.ibm.icu.util.Calendar arrivalDate,
                         @NotNull com.ibm.icu.util.Calendar departureDate) {
        List<AmenityCategory> amenities;
        this.waypoint = waypoint;
        this.step = step;
        this.arrivalDate = arrivalDate;
        this.departureDate = departureDate;
        // Each stop builds its own formatter instead of sharing one.
        this.dateFormatter = new DisplayFormatter();
        this.arrivalDateText = this.dateFormatter.formatDate(arrivalDate);
        // The same formatter is referenced through its QuantityFormatter type, which supplies
        // formatTime.
        QuantityFormatter quantityFormatter = this.dateFormatter;
        // formatTime takes a java.util.Date, so the instant is read out of the ICU calendar first.
        Date arrivalTime = arrivalDate.getTime();
        this.arrivalTimeText = quantityFormatter.formatTime(arrivalTime);
        this.departureDateText = this.dateFormatter.formatDate(departureDate);
        // The cast narrows the step's duration to an int, and the getter returns this stored value
        // rather than reading the step again.
        this.durationSeconds = (int) step.getDuration();
        this.path = step.getPolyline();
        this.hasTraffic = step.hasTraffic();
        this.hasTolls = step.hasTolls();
        // speed arrives in m/s, stored in km/h
        this.speedKmh = step.getSpeed() * 3.6d;
        this.vehicleInfo = new CountHolder(step.getVehicleInfo());
        this.chargingInfo = new ValueHolder(step.getChargingInfo());
        AbrpWaypointDetails chargerDetails = step.getWaypointDetails();
        // The result is null when the step has no waypoint details, when those details have no
        // category list, or when that list is empty. Otherwise it is the first entry, so
        // categories [A, B] give A.
        this.charger = (chargerDetails == null || (amenities = chargerDetails.getCategories()) == null) ? null : CollectionsKt.firstOrNull(amenities);
    }

    /**
     * A null result means no charger category was found, as decided in the constructor.
     */
    @Nullable
    public final AmenityCategory getCharger() {
        return this.charger;
    }

    @NotNull
    public final String getArrivalDateText() {
        return this.arrivalDateText;
    }

    @NotNull
    public final String getArrivalTimeText() {
        return this.arrivalTimeText;
    }

    public final int getDurationSeconds() {
        return this.durationSeconds;
    }

    @NotNull
    public final com.ibm.icu.util.Calendar getArrivalDate() {
        // Returns the same calendar object that was passed in. Mutating it changes what this stop
        // reports here, but not the preformatted date and time text.
        return this.arrivalDate;
    }

    @NotNull
    public final com.ibm.icu.util.Calendar getDepartureDate() {
        return this.departureDate;
    }

    @NotNull
    public final String getDepartureDateText() {
        return this.departureDateText;
    }

    @NotNull
    public final ValueHolder getChargingInfo() {
        return this.chargingInfo;
    }

    @NotNull
    public final CountHolder getVehicleInfo() {
        return this.vehicleInfo;
    }

    public final double getSpeedKmh() {
        return this.speedKmh;
    }

    @NotNull
    public final List<LatLng> getPath() {
        return this.path;
    }

    @NotNull
    public final AbrpRouteStep getStep() {
        return this.step;
    }

    /** A copy of this stop's waypoint, so changes to it leave the plan alone. */
    @NotNull
    public final Waypoint toWaypoint() {
        return new Waypoint(waypoint.getType(), waypoint.getLatLng(), waypoint.getFillingStationId(), waypoint.getName(), waypoint.getAddress());
    }

    @NotNull
    public final Waypoint getWaypoint() {
        return this.waypoint;
    }

    public final boolean hasTolls() {
        return this.hasTolls;
    }

    public final boolean hasTraffic() {
        return this.hasTraffic;
    }
}
