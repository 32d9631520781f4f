package com.torvatec.chargenow.data.abrp;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Gson model of the plan and refresh_plan responses: a status, the planned routes with their
 * steps, and the plan and trip ids.
 */
public final class AbrpRoute {
    @SerializedName("status")
    private String status;
    @SerializedName("result")
    private AbrpResult result;
    @SerializedName("plan")
    private Reference plan;
    @SerializedName("trip")
    private Reference trip;
    @SerializedName("fail_reason")
    private String failReason;

    @Nullable
    public String getStatus() {
        return status;
    }

    @Nullable
    public AbrpResult getResult() {
        return result;
    }

    @Nullable
    public Reference getPlan() {
        return plan;
    }

    @Nullable
    public Reference getTrip() {
        return trip;
    }

    @Nullable
    public String getFailReason() {
        return failReason;
    }

    /** An id the server hands out for a plan or a trip. */
    public static final class Reference {
        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }
    }

    /** The routes of one plan. */
    public static final class AbrpResult {
        @SerializedName("routes")
        private List<AbrpRouteInfo> routes;
        @SerializedName("route_id")
        private String routeId;
        @SerializedName("last_event_id")
        private String lastEventId;

        @NotNull
        public List<AbrpRouteInfo> getRoutes() {
            return routes != null ? routes : Collections.emptyList();
        }

        @Nullable
        public String getRouteId() {
            return routeId;
        }

        @Nullable
        public String getLastEventId() {
            return lastEventId;
        }
    }

    /** One route: its steps from start to destination, with totals in meters and seconds. */
    public static final class AbrpRouteInfo {
        @SerializedName("steps")
        private List<AbrpRouteStep> steps;
        @SerializedName("total_dist")
        private int distance;
        @SerializedName("total_drive_duration")
        private int duration;
        @SerializedName("total_charge_duration")
        private int chargeDuration;
        @SerializedName("is_recommended")
        private Boolean recommended;
        @SerializedName("completion")
        private int completion;

        @NotNull
        public List<AbrpRouteStep> getSteps() {
            return steps != null ? steps : Collections.emptyList();
        }

        public int getDistance() {
            return distance;
        }

        public int getDuration() {
            return duration;
        }

        public int getChargeDuration() {
            return chargeDuration;
        }

        @Nullable
        public Boolean isRecommended() {
            return recommended;
        }

        public int getCompletion() {
            return completion;
        }
    }

    /**
     * One step of a route: a place (start, charger, waypoint or destination) with the distance
     * and duration still to go from it, the state of charge there, and the path to the next step.
     */
    public static final class AbrpRouteStep {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("lat")
        private double latitude;
        @SerializedName("lon")
        private double longitude;
        @SerializedName("dist")
        private int distance;
        @SerializedName("duration")
        private int duration;
        @SerializedName("drive_duration")
        private int driveDuration;
        @SerializedName("charge_duration")
        private int chargeDuration;
        @SerializedName("is_charger")
        private boolean chargeStop;
        @SerializedName("is_amenity_break")
        private boolean fastCharge;
        @SerializedName("waypoint_idx")
        private Integer waypointIndex;
        @SerializedName("charger")
        private AbrpWaypoint.AbrpWaypointDetails waypointDetails;
        @SerializedName("path")
        private List<PathElement> path;
        @SerializedName("max_speed")
        private Double maxSpeed;
        @SerializedName("is_ferry")
        private Boolean ferry;
        @SerializedName("is_railway")
        private Boolean railway;
        @SerializedName("is_moderate_speed")
        private boolean moderateSpeed;
        @SerializedName("departure_perc")
        private float socLevel;
        @SerializedName("arrival_perc")
        private float energyLevel;
        @SerializedName("progress")
        private int progress;
        @SerializedName("has_tolls")
        private boolean tolls;
        @SerializedName("has_traffic")
        private boolean traffic;
        @SerializedName("speed")
        private double speed;
        @SerializedName("drive_dist")
        private int chargingInfo;
        @SerializedName("temperature")
        private Float temperature;
        @SerializedName("is_preconditioned")
        private Boolean preconditioned;
        @SerializedName("is_heated")
        private Boolean heated;
        @SerializedName("break_duration")
        private int chargingPower;
        @SerializedName("departure_time")
        private Long departureTime;

        @Nullable
        public String getId() {
            return id;
        }

        @Nullable
        public String getName() {
            return name;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public int getDistance() {
            return distance;
        }

        public int getDuration() {
            return duration;
        }

        public int getDriveDuration() {
            return driveDuration;
        }

        public int getChargeDuration() {
            return chargeDuration;
        }

        public boolean isChargeStop() {
            return chargeStop;
        }

        /** Whether this stop is an amenity break (the trip shows its amenity and break time). */
        public boolean isFastCharge() {
            return fastCharge;
        }

        public boolean hasWaypointIndex() {
            return waypointIndex != null;
        }

        public int getWaypointIndex() {
            return waypointIndex != null ? waypointIndex : -1;
        }

        @Nullable
        public AbrpWaypoint.AbrpWaypointDetails getWaypointDetails() {
            return waypointDetails;
        }

        @NotNull
        public List<PathElement> getPath() {
            return path != null ? path : Collections.emptyList();
        }

        /** The path as map points. */
        @NotNull
        public List<LatLng> getPolyline() {
            List<LatLng> points = new ArrayList<>();
            for (PathElement element : getPath()) {
                points.add(new LatLng(element.getLatitude(), element.getLongitude()));
            }
            return points;
        }

        public boolean hasMaxSpeed() {
            return maxSpeed != null;
        }

        public double getMaxSpeed() {
            return maxSpeed != null ? maxSpeed : 0.0;
        }

        @Nullable
        public Boolean isFerry() {
            return ferry;
        }

        @Nullable
        public Boolean isRailway() {
            return railway;
        }

        public boolean isModerateSpeed() {
            return moderateSpeed;
        }

        /** A step without a name or with coordinates off the globe is not shown. */
        public boolean isValid() {
            return name != null && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
        }

        public float getSocLevel() {
            return socLevel;
        }

        public float getEnergyLevel() {
            return energyLevel;
        }

        public boolean hasTolls() {
            return tolls;
        }

        public boolean hasTraffic() {
            return traffic;
        }

        /** Average speed to the next step, in m/s. */
        public double getSpeed() {
            return speed;
        }

        /** The drive to the next step: its duration in seconds. */
        public int getVehicleInfo() {
            return driveDuration;
        }

        /** The drive to the next step: its distance in meters. */
        public int getChargingInfo() {
            return chargingInfo;
        }

        @Nullable
        public Float getTemperature() {
            return temperature;
        }

        @Nullable
        public Boolean isPreconditioned() {
            return preconditioned;
        }

        @Nullable
        public Boolean isHeated() {
            return heated;
        }

        /** The amenity break's time at this step, in seconds (the trip shows it as the break's time). */
        public int getChargingPower() {
            return chargingPower;
        }

        /** The time spent charging at this step, in seconds. */
        public int getChargingCurve() {
            return chargeDuration;
        }

        /** Departure in epoch seconds, or null for "now". */
        @Nullable
        public Long getDepartureTime() {
            return departureTime;
        }

        public int getProgress() {
            return progress;
        }
    }

    /** A point of a step's path and the state of charge expected there. */
    public static final class PathElement {
        private final double latitude;
        private final double longitude;
        private final float stateOfCharge;

        public PathElement(double latitude, double longitude, float stateOfCharge) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.stateOfCharge = stateOfCharge;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public float getStateOfCharge() {
            return stateOfCharge;
        }
    }
}
