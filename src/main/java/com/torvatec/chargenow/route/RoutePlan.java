/*
 * Turns a planned route, an ordered list of steps from start to destination, into the data a trip
 * screen shows. The constructor derives the departure time, a start stop, one Waypoint per
 * intermediate step, a ChargeStopSnapshot per intermediate step with timed arrival and departure,
 * and the destination stop. It then totals charging time and joins the step polylines. Each stop's
 * times are chained from the stop before it, so the build order in the constructor matters.
 * applyPoolData can later swap in newer pool data by name.
 */
package com.torvatec.chargenow.route;

import com.torvatec.chargenow.data.abrp.AbrpChargePoint;
import com.torvatec.chargenow.data.abrp.AbrpRoute;
import com.torvatec.chargenow.data.abrp.AbrpWaypoint;
import com.torvatec.chargenow.data.mapdirections.Distance;
import com.torvatec.chargenow.data.mapdirections.Duration;
import com.torvatec.chargenow.data.poolquery.PoolStub;
import com.torvatec.chargenow.data.error.InvalidInputException;
import com.torvatec.chargenow.extension.DateTimeKt;
import com.torvatec.chargenow.app.config.CountHolder;
import com.torvatec.chargenow.app.config.ValueHolder;
import com.torvatec.chargenow.chargepoint.ChargeLocation.PoolLocation;
import com.torvatec.chargenow.searchitems.Waypoint;
import com.google.android.gms.maps.model.LatLng;

import com.ibm.icu.util.Calendar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class RoutePlan {
    @NotNull
    private final RouteWaypoint destinationStop;
    @NotNull
    private final String planUuid;
    @NotNull
    private final AbrpRoute.AbrpRouteInfo routeFromPlan;
    private final Calendar plannedDepartureTime;
    @NotNull
    private final List<AbrpRoute.AbrpRouteStep> routeSteps;
    @NotNull
    private final RouteWaypoint startStop;
    @NotNull
    private final List<Waypoint> waypoints;
    @NotNull
    private final CountHolder duration;
    @NotNull
    private final ValueHolder energyRange;
    @NotNull
    private final CountHolder distance;
    @NotNull
    private final CountHolder batteryLevel;
    /**
     * Ordered like the intermediate steps; each snapshot also stores its zero-based index.
     */
    @NotNull
    private List<ChargeStopSnapshot> legs;
    private final boolean hasChargingStop;
    /**
     * Set to true once the constructor finishes; callers can reset it through setReady.
     */
    private boolean ready;
    @NotNull
    private final List<LatLng> coordinates;

    public RoutePlan(@NotNull String planUuid, @NotNull AbrpRoute.AbrpRouteInfo routeFromPlan, @NotNull Waypoint startWaypoint,
            @NotNull Waypoint destinationWaypoint, @NotNull List<PoolLocation> poolDataList) {
        this.planUuid = planUuid;
        this.routeFromPlan = routeFromPlan;
        this.routeSteps = routeFromPlan.getSteps();
        List<AbrpRoute.AbrpRouteStep> steps = this.routeFromPlan.getSteps();
        int totalChargingTime = 0;
        // Only the first step's departure time is read; an empty step list throws here, before
        // buildStartLeg's own check is reached.
        Number departureTimestamp = steps.get(0).getDepartureTime();
        Calendar departureTime;
        // Without a departure timestamp the plan departs at a fresh Calendar.getInstance() value.
        if (departureTimestamp != null) {
            long timestamp = departureTimestamp.longValue();
            departureTime = Calendar.getInstance();
            DateTimeKt.setTimeInSeconds(departureTime, timestamp);
            if (departureTime == null) {
                departureTime = Calendar.getInstance();
            }
        } else {
            departureTime = Calendar.getInstance();
        }
        // Must be set before buildStartLeg, which uses it as both arrival and departure of the
        // start stop.
        this.plannedDepartureTime = departureTime;
        this.startStop = buildStartLeg(startWaypoint);
        // Waypoints are built before legs because buildLegs zips with this.waypoints, and legs
        // come before the destination because buildDestinationLeg reads this.legs and startStop.
        this.waypoints = buildWaypoints();
        this.legs = buildLegs(intermediateSteps(), poolDataList);
        this.destinationStop = buildDestinationLeg(destinationWaypoint);
        // The route's total driving time, shown as its driving duration.
        this.distance = new CountHolder(this.routeFromPlan.getDuration());
        Iterator<ChargeStopSnapshot> legIterator = this.legs.iterator();
        while (legIterator.hasNext()) {
            // Sums each charge stop's charge duration; for example, stops charging 1200 and 900
            // give 2100. With no intermediate steps the total stays 0.
            totalChargingTime += legIterator.next().getTripStep().getStep().getChargeDuration();
        }
        this.duration = new CountHolder(totalChargingTime);
        // The whole trip's distance and duration (charging included) are what is still to go
        // from the first step.
        this.energyRange = new ValueHolder(CollectionsKt.first(this.routeFromPlan.getSteps()).getDistance());
        this.batteryLevel = new CountHolder(CollectionsKt.first(this.routeFromPlan.getSteps()).getDuration());
        Iterable<AbrpRoute.AbrpRouteStep> allSteps = this.routeFromPlan.getSteps();
        ArrayList<Boolean> chargeStopFlags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allSteps, 10));
        for (AbrpRoute.AbrpRouteStep step : allSteps) {
            chargeStopFlags.add(step.isChargeStop());
        }
        // Checks every step, first and last included, not only the intermediate steps used for
        // legs.
        this.hasChargingStop = chargeStopFlags.contains(Boolean.TRUE);
        this.ready = true;
        Iterable<AbrpRoute.AbrpRouteStep> pathSteps = this.routeFromPlan.getSteps();
        ArrayList<LatLng> path = new ArrayList<>();
        for (AbrpRoute.AbrpRouteStep step : pathSteps) {
            // Polylines are appended in step order, so the path runs from start to destination and
            // points shared at step boundaries are kept twice.
            CollectionsKt.addAll(path, step.getPolyline());
        }
        this.coordinates = path;
    }

    /**
     * Drops the first and last step; for example, 4 steps give indexes 1 and 2, and two or fewer
     * steps give an empty list. The result is a subList view of the route's list, not a copy.
     */
    private final List<AbrpRoute.AbrpRouteStep> intermediateSteps() {
        List<AbrpRoute.AbrpRouteStep> steps;
        if (this.routeFromPlan.getSteps().size() > 2) {
            steps = this.routeFromPlan.getSteps().subList(1, this.routeFromPlan.getSteps().size() - 1);
        } else {
            steps = CollectionsKt.emptyList();
        }

        return steps;
    }

    @NotNull
    public final RouteWaypoint getDestinationStop() {
        return this.destinationStop;
    }

    @NotNull
    public final String getPlanUuid() {
        return this.planUuid;
    }

    @NotNull
    public final AbrpRoute.AbrpRouteInfo getRouteFromPlan() {
        return this.routeFromPlan;
    }

    @NotNull
    public final List<LatLng> getCoordinates() {
        return this.coordinates;
    }

    @NotNull
    public final RouteWaypoint getStartStop() {
        return this.startStop;
    }

    @NotNull
    public final List<AbrpRoute.AbrpRouteStep> getRouteSteps() {
        return this.routeSteps;
    }

    @NotNull
    public final List<Waypoint> getWaypoints() {
        return this.waypoints;
    }

    @NotNull
    public final CountHolder getDuration() {
        return this.duration;
    }

    @NotNull
    public final ValueHolder getEnergyRange() {
        return this.energyRange;
    }

    @NotNull
    public final CountHolder getDistance() {
        return this.distance;
    }

    @NotNull
    public final CountHolder getBatteryLevel() {
        return this.batteryLevel;
    }

    @NotNull
    public final List<ChargeStopSnapshot> getLegs() {
        return this.legs;
    }

    public final boolean hasChargingStop() {
        return this.hasChargingStop;
    }

    public final boolean isReady() {
        return this.ready;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * One leg per intermediate step, so this is the step count minus two when there are more than
     * two steps, and 0 otherwise.
     */
    public final int getLegCount() {
        return this.legs.size();
    }

    /**
     * For each leg, the first pool whose name equals the leg's current pool name replaces its
     * data, and legs with no match keep theirs. Matching here is by name, while buildLegs matches
     * a pool name against the waypoint's station id.
     */
    public final void applyPoolData(@NotNull List<PoolLocation> poolDataList) {
        for (ChargeStopSnapshot leg : this.legs) {
            Iterator<PoolLocation> iterator = poolDataList.iterator();
            PoolLocation match;
            do {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }
                match = iterator.next();
            } while (!Intrinsics.areEqual(match.getName(), leg.getPoolData().getName()));
            PoolLocation poolData = match;
            if (poolData != null) {
                leg.setPoolData(poolData);
            }
        }
    }

    /**
     * The start stop uses the first step, with the planned departure time as both arrival and
     * departure (one shared Calendar object). With no steps it throws InvalidInputException, which
     * is rethrown unchecked.
     */
    private final RouteWaypoint buildStartLeg(Waypoint startWaypoint) {
        try {
            AbrpRoute.AbrpRouteStep firstStep = CollectionsKt.firstOrNull(this.routeFromPlan.getSteps());
            if (firstStep != null) {
                Calendar arrivalTime = this.plannedDepartureTime;
                Calendar departureTime = this.plannedDepartureTime;
                return new RouteWaypoint(startWaypoint, firstStep, arrivalTime, departureTime);
            } else {
                throw new InvalidInputException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private final RouteWaypoint buildDestinationLeg(Waypoint destinationWaypoint) {
        try {
            // Needs at least a start step and a destination step.
            if (this.routeFromPlan.getSteps().size() < 2) {
                throw new InvalidInputException();
            } else {
                AbrpRoute.AbrpRouteStep lastStep = CollectionsKt.last(this.routeFromPlan.getSteps());
                AbrpRoute.AbrpRouteStep previousStep = this.routeFromPlan.getSteps().get(this.routeFromPlan.getSteps().size() - 2);
                // The destination's leg duration and distance come straight from the
                // second-to-last step's values, not from a difference between steps as in
                // buildWaypoints.
                int legDuration = previousStep.getDuration();
                int legDistance = previousStep.getDistance();
                Waypoint.WaypointType type = destinationWaypoint.getType();
                LatLng latLng = destinationWaypoint.getLatLng();
                String name = destinationWaypoint.getName();
                String address = destinationWaypoint.getAddress();
                Duration duration = new Duration(null, legDuration);
                Distance distance = new Distance(null, legDistance);
                // The destination gets an empty station id.
                Waypoint destination = new Waypoint(type, latLng, "", name, address, duration, distance);
                ChargeStopSnapshot lastLeg = CollectionsKt.lastOrNull(this.legs);
                RouteWaypoint previousStop;
                // Times chain from the last charge stop, or from the start stop when the route has
                // no intermediate steps.
                if (lastLeg == null || (previousStop = lastLeg.getTripStep()) == null) {
                    previousStop = this.startStop;
                }

                Calendar calendarArrival = Calendar.getInstance();
                calendarArrival.setTime(previousStop.getDepartureDate().getTime());
                // field 13 is the seconds field
                calendarArrival.add(13, previousStop.getStep().getDriveDuration());
                // Arrival is the previous departure plus that stop's drive duration in seconds;
                // for example, a 10:00 departure with 3600 gives 11:00. The same Calendar serves
                // as arrival and departure, so no time is spent at the destination.
                return new RouteWaypoint(destination, lastStep, calendarArrival, calendarArrival);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private final List<Waypoint> buildWaypoints() {
        List<Waypoint> waypoints = new ArrayList<>();
        if (this.routeFromPlan.getSteps().size() <= 2) {
            return waypoints;
        } else {
            int lastIndex = CollectionsKt.getLastIndex(this.routeFromPlan.getSteps());

            // Visits indexes 1 to lastIndex - 1, which match intermediateSteps one for one.
            for (int index = 1; index < lastIndex; ++index) {
                AbrpRoute.AbrpRouteStep step = this.routeFromPlan.getSteps().get(index);
                AbrpWaypoint.AbrpWaypointDetails details = step.getWaypointDetails();
                String prefixedId;
                String id;
                // The id is the details id with a leading "dcs_" removed, or empty when the
                // details or their id are absent.
                if (details == null || (prefixedId = details.getId()) == null || (id = StringsKt.removePrefix(prefixedId, "dcs_")) == null) {
                    id = "";
                }

                String name;
                if (details == null || (name = details.getName()) == null) {
                    // Falls back to the step's own name when the details or their name are
                    // missing.
                    name = step.getName();
                }

                String address;
                if (details == null || (address = details.getAddress()) == null) {
                    address = "";
                }

                AbrpRoute.AbrpRouteStep previousStep = this.routeFromPlan.getSteps().get(index - 1);
                // Leg values are the drop from the previous step's figure to this step's; for
                // example, 7200 then 5400 gives 1800.
                int legDuration = previousStep.getDuration() - step.getDuration();
                int legDistance = previousStep.getDistance() - step.getDistance();
                // Every intermediate step becomes a POOL waypoint at the step's own coordinates.
                waypoints.add(new Waypoint(Waypoint.WaypointType.POOL, new LatLng(step.getLatitude(), step.getLongitude()), id, name, address,
                        new Duration(null, legDuration), new Distance(null, legDistance)));
            }

            return waypoints;
        }
    }

    private final List<ChargeStopSnapshot> buildLegs(final List<AbrpRoute.AbrpRouteStep> steps, final List<PoolLocation> poolDataList) {
        List<Waypoint> waypoints = this.waypoints;
        Collection<AbrpRoute.AbrpRouteStep> stepCopies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(steps, 10));
        Iterator<AbrpRoute.AbrpRouteStep> stepIterator = steps.iterator();
        while (stepIterator.hasNext()) {
            stepCopies.add(stepIterator.next());
        }
        // Zip pairs the i-th waypoint with the i-th intermediate step and stops at the shorter
        // list; both come from the same step range, so their lengths match.
        Iterable<Pair<Waypoint, AbrpRoute.AbrpRouteStep>> pairs = CollectionsKt.zip(waypoints, stepCopies);
        List<ChargeStopSnapshot> legs = new ArrayList<>();
        int index = 0;
        for (Pair<Waypoint, AbrpRoute.AbrpRouteStep> pair : pairs) {
            int nextIndex = index + 1;
            Waypoint waypoint = pair.getFirst();
            AbrpRoute.AbrpRouteStep step = pair.getSecond();
            Iterator<PoolLocation> poolIterator = poolDataList.iterator();
            PoolLocation match;
            do {
                if (!poolIterator.hasNext()) {
                    match = null;
                    break;
                }
                match = poolIterator.next();
            } while (!Intrinsics.areEqual(match.getName(), waypoint.getFillingStationId()));
            PoolLocation poolData = match;
            // With no matching pool, a stub is built from the waypoint's id, its coordinates and
            // the summed charge point counts; for example, counts 2 and 4 give 6, and missing
            // details give 0.
            if (poolData == null) {
                String id = waypoint.getFillingStationId();
                double latitude = waypoint.getLatLng().latitude;
                double longitude = waypoint.getLatLng().longitude;
                AbrpWaypoint.AbrpWaypointDetails details = step.getWaypointDetails();
                Iterable<AbrpChargePoint> chargePoints;
                int chargePointCount;
                if (details != null && (chargePoints = details.getChargePoints()) != null) {
                    chargePointCount = 0;
                    for (AbrpChargePoint chargePoint : chargePoints) {
                        chargePointCount += chargePoint.getCount();
                    }
                } else {
                    chargePointCount = 0;
                }
                PoolStub poolStub = new PoolStub(id, latitude, longitude, chargePointCount);
                poolData = new PoolLocation(poolStub, null, 2, null);
            }
            RouteWaypoint previousStop;
            // The first leg chains from the start stop, and each later leg from the previous leg's
            // stop.
            if (index == 0) {
                previousStop = this.startStop;
            } else {
                previousStop = legs.get(index - 1).getTripStep();
            }
            Calendar calendarArrival = Calendar.getInstance();
            calendarArrival.setTime(previousStop.getDepartureDate().getTime());
            // Arrival is the previous stop's departure plus its step's drive duration in seconds.
            calendarArrival.add(13, previousStop.getStep().getDriveDuration());
            Calendar calendarDeparture = Calendar.getInstance();
            calendarDeparture.setTime(previousStop.getDepartureDate().getTime());
            calendarDeparture.add(13, previousStop.getStep().getDriveDuration());
            // Departure adds this step's charge duration to the same instant; for example, an
            // 11:30 arrival plus 1200 gives 11:50.
            calendarDeparture.add(13, step.getChargeDuration());
            RouteWaypoint tripStep = new RouteWaypoint(waypoint, step, calendarArrival, calendarDeparture);
            // The stored index is the leg's zero-based position.
            legs.add(new ChargeStopSnapshot(tripStep, poolData, index));
            index = nextIndex;
        }
        return legs;
    }

    /**
     * Bit 16 of mask selects an empty pool list in place of poolDataList; other bits have no
     * effect.
     */
    public RoutePlan(String planUuid, AbrpRoute.AbrpRouteInfo routeFromPlan, Waypoint startWaypoint, Waypoint destinationWaypoint, List poolDataList, int mask, DefaultConstructorMarker marker) {
        this(planUuid, routeFromPlan, startWaypoint, destinationWaypoint, (mask & 16) != 0 ? CollectionsKt.emptyList() : poolDataList);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates unchanged, and
        // the declared RuntimeException return value is never produced.
        throw (T) thrown;
    }
}
