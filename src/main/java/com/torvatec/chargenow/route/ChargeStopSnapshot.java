/*
 * Captures one charging stop of a planned route as values ready for display. The constructor reads
 * everything once from a RouteWaypoint: levels are rounded and formatted as text, nullable flags
 * and the temperature get defaults, and the other values are stored as returned. The formatted
 * text and rounded levels are fixed at construction. Only the pool location can be replaced
 * afterwards, through its setter; all other fields are final.
 */
package com.torvatec.chargenow.route;

import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.app.config.CountHolder;
import com.torvatec.chargenow.app.config.DisplayFormatter;
import com.torvatec.chargenow.app.config.QuantityFormatter;
import com.torvatec.chargenow.app.config.ValueHolder;
import com.torvatec.chargenow.data.abrp.AbrpWaypoint.AbrpWaypointDetails;
import com.torvatec.chargenow.data.abrp.AmenityCategory;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Contains the display data of a single charging stop.
 */
public final class ChargeStopSnapshot {

    /**
     * The only mutable field. setPoolData replaces it, while the values derived from tripStep stay
     * as they were.
     */
    private ChargeLocation.PoolLocation poolData;
    private final int index;
    /**
     * Each snapshot creates its own DisplayFormatter, and the constructor uses it for all three
     * text fields.
     */
    private final QuantityFormatter formatter;
    private final String temperatureText;
    private final String vehicleModel;
    private final boolean isFastCharge;
    private final String stopName;
    private final String stopAddress;
    private final CountHolder chargingPower;
    private final CountHolder chargingCurve;
    private final double distanceKm;
    private final String stationId;
    private final List<LatLng> route;
    private final ValueHolder plugType;
    private final CountHolder maxPower;
    private final AmenityCategory abrpSession;
    private final RouteWaypoint tripStep;

    private final String energyText;
    private final String capacityText;
    private final AbrpWaypointDetails routeWeather;
    private final boolean isPreconditioned;
    private final boolean isHeated;
    private final boolean isReserved;
    private final boolean isOnRoute;
    private final int energyLevel;
    private final int socLevel;

    @NotNull
    public ChargeLocation.PoolLocation getPoolData() {
        return poolData;
    }

    /**
     * Replacing the pool changes nothing else in the snapshot; index and the trip data keep their
     * values from construction.
     */
    public void setPoolData(@NotNull ChargeLocation.PoolLocation poolData) {
        this.poolData = poolData;
    }

    public int getIndex() {
        return index;
    }

    @NotNull
    public RouteWaypoint getTripStep() {
        return tripStep;
    }

    /**
     * poolData and index are stored as passed; every other value is derived from tripStep.
     */
    public ChargeStopSnapshot(@NotNull RouteWaypoint tripStep, @NotNull ChargeLocation.PoolLocation poolData, int index) {
        this.tripStep = tripStep;
        this.poolData = poolData;
        this.index = index;
        formatter = new DisplayFormatter();
        // roundToInt rounds to the nearest integer with halves going up, so 42.5 becomes 43 and
        // 42.4 becomes 42. A NaN level throws IllegalArgumentException.
        energyText = formatter.formatIntegerMeasure(MathKt.roundToInt(tripStep.getStep().getEnergyLevel()));
        capacityText = formatter.formatIntegerMeasure(MathKt.roundToInt(tripStep.getStep().getSocLevel()));
        Float temp = tripStep.getStep().getTemperature();
        // A missing temperature is formatted as 0.0, so the text cannot tell an absent reading
        // from a real zero.
        temperatureText = formatter.formatNumber( temp == null ? 0.0 : temp, 1);
        routeWeather = tripStep.getStep().getWaypointDetails();
        vehicleModel = tripStep.getWaypoint().getName();
        isFastCharge = tripStep.getStep().isFastCharge();
        // Null preconditioning and heating flags count as false.
        Boolean prC = tripStep.getStep().isPreconditioned();
        isPreconditioned = prC == null ? false : prC;
        Boolean isH = tripStep.getStep().isHeated();
        isHeated = isH == null ? false : isH ;

        // stopName takes the arrival date text, stopAddress the arrival time text and stationId
        // the departure date text.
        stopName = tripStep.getArrivalDateText();
        stopAddress = tripStep.getArrivalTimeText();
        stationId = tripStep.getDepartureDateText();

        chargingPower = new CountHolder(tripStep.getStep().getChargingPower());
        chargingCurve = new CountHolder(tripStep.getStep().getChargingCurve());

        // Raw level rounded like the formatted text, kept next to it so callers can compare or
        // style by value.
        energyLevel = MathKt.roundToInt(tripStep.getStep().getEnergyLevel());
        socLevel = MathKt.roundToInt(tripStep.getStep().getSocLevel());

        // The path is stored as the waypoint returns it, and getRoute hands out that same list
        // object.
        route = tripStep.getPath();
        // isReserved takes the waypoint's traffic flag and isOnRoute its toll flag.
        isReserved = tripStep.hasTraffic();
        isOnRoute = tripStep.hasTolls();

        // distanceKm holds the waypoint's speed value; maxPower, plugType and abrpSession take its
        // vehicle info, charging info and charger.
        distanceKm = tripStep.getSpeedKmh();
        maxPower = tripStep.getVehicleInfo();
        plugType = tripStep.getChargingInfo();
        abrpSession = tripStep.getCharger();
    }

    @Nullable
    public AmenityCategory getAbrpSession() {
        return abrpSession;
    }

    @NotNull
    public String getStopName() {
        return stopName;
    }

    @NotNull
    public String getEnergyText() {
        return energyText;
    }

    @NotNull
    public String getStopAddress() {
        return stopAddress;
    }

    @NotNull
    public String getTemperatureText() {
        return temperatureText;
    }

    @NotNull
    public CountHolder getChargingCurve() { return chargingCurve; }

    public int getEnergyLevel() {
        return energyLevel;
    }

    public int getSocLevel() { return socLevel; }

    @Nullable
    public AbrpWaypointDetails getRouteWeather() {
        return routeWeather;
    }

    public boolean isPreconditioned() {
        return isPreconditioned;
    }

    public boolean isHeated() {
        return isHeated;
    }

    @NotNull
    public String getStationId() {
        return stationId;
    }

    @NotNull
    public String getCapacityText() {
        return capacityText;
    }

    public boolean isReserved() {
        return isReserved;
    }

    public boolean isOnRoute() {
        return isOnRoute;
    }

    @NotNull
    public ValueHolder getPlugType() {
        return plugType;
    }

    @NotNull
    public CountHolder getMaxPower() {
        return maxPower;
    }

    @NotNull
    public CountHolder getChargingPower() {
        return chargingPower;
    }

    public boolean isFastCharge() {
        return isFastCharge;
    }

    public double getDistanceKm() {
        return distanceKm;
    }

    @NotNull
    public String getVehicleModel() {
        return vehicleModel;
    }

    @NotNull
    public List<LatLng> getRoute() {
        return route;
    }
}
