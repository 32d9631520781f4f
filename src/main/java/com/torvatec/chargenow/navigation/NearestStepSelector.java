/*
 * Estimates the state of charge at the current location from the planned route. It concatenates
 * the path elements of all steps in order, picks the element nearest the location by
 * Location.distanceTo, and returns that element's state of charge. Steps without a path are
 * skipped. When no path elements exist, null is passed to toOptional.
 */
package com.torvatec.chargenow.navigation;

import android.location.Location;

import com.torvatec.chargenow.business.helper.Optional;
import com.torvatec.chargenow.business.helper.OptionalKt;
import com.torvatec.chargenow.data.abrp.AbrpRoute;
import com.torvatec.chargenow.route.RoutePlan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import rx.functions.Func2;

final class NearestStepSelector<T1, T2, R> implements Func2<Location, RoutePlan, Optional<? extends Float>> {
    public static final NearestStepSelector instance = new NearestStepSelector<>();

    @Override
    public final Optional<Float> call(Location currentLocation, RoutePlan currentPlan) {
        Iterable steps = currentPlan.getRouteSteps();
        Collection paths = new ArrayList<>();
        for (AbrpRoute.AbrpRouteStep step : (Iterable<AbrpRoute.AbrpRouteStep>) steps) {
            List<AbrpRoute.PathElement> path = step.getPath();
            // Steps whose path is null add nothing to the flattened list.
            if (path != null) {
                paths.add(path);
            }
        }
        Iterator iterator = CollectionsKt.flatten(paths).iterator();
        AbrpRoute.PathElement nearest;
        if (!iterator.hasNext()) {
            nearest = null;
        } else {
            Object nearestElement = iterator.next();
            // A single path element is chosen without any distance being computed.
            if (iterator.hasNext()) {
                AbrpRoute.PathElement pathElement = (AbrpRoute.PathElement) nearestElement;
                double latitude = pathElement.getLatitude();
                double longitude = pathElement.getLongitude();
                Location pathLocation = new Location("gps");
                pathLocation.setLatitude(latitude);
                pathLocation.setLongitude(longitude);
                float minimum = pathLocation.distanceTo(currentLocation);
                do {
                    Object candidateElement = iterator.next();
                    AbrpRoute.PathElement candidatePathElement = (AbrpRoute.PathElement) candidateElement;
                    latitude = candidatePathElement.getLatitude();
                    longitude = candidatePathElement.getLongitude();
                    pathLocation = new Location("gps");
                    pathLocation.setLatitude(latitude);
                    pathLocation.setLongitude(longitude);
                    float candidate = pathLocation.distanceTo(currentLocation);
                    // Only a strictly closer element replaces the current one, so the first of
                    // equally distant elements is kept.
                    if (Float.compare(minimum, candidate) > 0) {
                        minimum = candidate;
                        nearestElement = candidateElement;
                    }
                } while (iterator.hasNext());
            }
            nearest = (AbrpRoute.PathElement) nearestElement;
        }
        // For example, elements 300 m and 50 m away with state of charge 62 and 58 give 58.0.
        return OptionalKt.toOptional(nearest != null ? Float.valueOf(nearest.getStateOfCharge()) : null);
    }
}
