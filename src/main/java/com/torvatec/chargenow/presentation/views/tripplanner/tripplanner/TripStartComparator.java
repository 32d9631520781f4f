/*
 * Orders route plans by their battery level count, lowest first. compareValues places a null count
 * before any value.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner;

import com.torvatec.chargenow.route.RoutePlan;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class TripStartComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues(((RoutePlan) a).getBatteryLevel().getCount(), ((RoutePlan) b).getBatteryLevel().getCount());
    }
}
