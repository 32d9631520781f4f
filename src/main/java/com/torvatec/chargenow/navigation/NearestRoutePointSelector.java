/*
 * Finds the route step whose polyline comes closest to the current location and returns that
 * step's max speed. For each step, it measures the distance from the location to the step's
 * nearest polyline point, and the smallest of those distances picks the step. It returns an empty
 * Optional when the plan has no steps or the chosen step has no max speed. All distances come from
 * Location.distanceTo on one Location object that is reused and overwritten for each point.
 */
package com.torvatec.chargenow.navigation;

import android.location.Location;

import com.torvatec.chargenow.business.helper.Optional;
import com.torvatec.chargenow.data.abrp.AbrpRoute;
import com.torvatec.chargenow.route.RoutePlan;
import com.google.android.gms.maps.model.LatLng;

import java.util.Iterator;

import rx.functions.Func2;

final class NearestRoutePointSelector<T1, T2, R> implements Func2<Location, RoutePlan, Optional<? extends Double>> {
    public static final NearestRoutePointSelector instance = new NearestRoutePointSelector<>();

    @Override
    public final Optional<Double> call(Location currentLocation, RoutePlan currentPlan) {
        // Reused for every point, so no Location is allocated per point.
        Location stepLocation = new Location("");
        Iterator<AbrpRoute.AbrpRouteStep> stepIterator = currentPlan.getRouteSteps().iterator();
        AbrpRoute.AbrpRouteStep nearest;
        // A plan without steps yields None at the end.
        if (!stepIterator.hasNext()) {
            nearest = null;
        } else {
            Object nearestStep = stepIterator.next();
            // With a single step no distance is computed, and that step is chosen.
            if (stepIterator.hasNext()) {
                AbrpRoute.AbrpRouteStep routeStep = (AbrpRoute.AbrpRouteStep) nearestStep;
                Iterator<LatLng> pointIterator = routeStep.getPolyline().iterator();
                Object nearestPointElement;
                if (!pointIterator.hasNext()) {
                    nearestPointElement = null;
                } else {
                    nearestPointElement = pointIterator.next();
                    if (pointIterator.hasNext()) {
                        LatLng point = (LatLng) nearestPointElement;
                        stepLocation.setLatitude(point.latitude);
                        stepLocation.setLongitude(point.longitude);
                        // Distance from the location to the first polyline point starts the
                        // running minimum for this step.
                        float minimum = stepLocation.distanceTo(currentLocation);
                        do {
                            Object candidatePointElement = pointIterator.next();
                            LatLng candidatePoint = (LatLng) candidatePointElement;
                            stepLocation.setLatitude(candidatePoint.latitude);
                            stepLocation.setLongitude(candidatePoint.longitude);
                            float candidate = stepLocation.distanceTo(currentLocation);
                            // Only a strictly smaller distance replaces the minimum, so the
                            // earliest point wins on ties.
                            if (Float.compare(minimum, candidate) > 0) {
                                minimum = candidate;
                                nearestPointElement = candidatePointElement;
                            }
                        } while (pointIterator.hasNext());
                    }
                }
                LatLng nearestPoint = (LatLng) nearestPointElement;
                // A step with an empty polyline is measured against a point built from
                // Float.MAX_VALUE coordinates.
                if (nearestPoint == null) {
                    nearestPoint = new LatLng((double) Float.MAX_VALUE, (double) Float.MAX_VALUE);
                }
                stepLocation.setLatitude(nearestPoint.latitude);
                stepLocation.setLongitude(nearestPoint.longitude);
                // This is the first step's distance, and the steps after it are compared against
                // it.
                float minimum = stepLocation.distanceTo(currentLocation);
                // For each remaining step, its nearest polyline point is found the same way and
                // compared with the best step so far.
                do {
                    Object candidateStep = stepIterator.next();
                    AbrpRoute.AbrpRouteStep candidateRouteStep = (AbrpRoute.AbrpRouteStep) candidateStep;
                    Iterator<LatLng> candidatePointIterator = candidateRouteStep.getPolyline().iterator();
                    Object nearestCandidateElement;
                    if (!candidatePointIterator.hasNext()) {
                        nearestCandidateElement = null;
                    } else {
                        nearestCandidateElement = candidatePointIterator.next();
                        if (candidatePointIterator.hasNext()) {
                            LatLng point = (LatLng) nearestCandidateElement;
                            stepLocation.setLatitude(point.latitude);
                            stepLocation.setLongitude(point.longitude);
                            float stepMinimum = stepLocation.distanceTo(currentLocation);
                            do {
                                Object candidatePointElement = candidatePointIterator.next();
                                LatLng candidatePoint = (LatLng) candidatePointElement;
                                stepLocation.setLatitude(candidatePoint.latitude);
                                stepLocation.setLongitude(candidatePoint.longitude);
                                float pointCandidate = stepLocation.distanceTo(currentLocation);
                                if (Float.compare(stepMinimum, pointCandidate) > 0) {
                                    stepMinimum = pointCandidate;
                                    nearestCandidateElement = candidatePointElement;
                                }
                            } while (candidatePointIterator.hasNext());
                        }
                    }
                    LatLng nearestCandidatePoint = (LatLng) nearestCandidateElement;
                    if (nearestCandidatePoint == null) {
                        nearestCandidatePoint = new LatLng((double) Float.MAX_VALUE, (double) Float.MAX_VALUE);
                    }
                    stepLocation.setLatitude(nearestCandidatePoint.latitude);
                    stepLocation.setLongitude(nearestCandidatePoint.longitude);
                    float candidate = stepLocation.distanceTo(currentLocation);
                    // Ties keep the earlier step.
                    if (Float.compare(minimum, candidate) > 0) {
                        minimum = candidate;
                        nearestStep = candidateStep;
                    }
                } while (stepIterator.hasNext());
            }
            nearest = (AbrpRoute.AbrpRouteStep) nearestStep;
        }
        // For example, if step A's nearest point is 120 m away and step B's is 80 m, B is chosen.
        // If B has a max speed of 100, the result is Some(100.0).
        return (nearest != null && nearest.hasMaxSpeed()) ? new Optional.Some<>(Double.valueOf(nearest.getMaxSpeed())) : Optional.None.INSTANCE;
    }
}
