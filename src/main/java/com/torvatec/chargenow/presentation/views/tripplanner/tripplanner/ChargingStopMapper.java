/*
 * Turns the current on-route charge stop, or null when there is none, into a state for the view.
 * An AmenityStop with the category and the step's duration in seconds results only when the
 * snapshot exists and has a category. Any other input yields the Empty singleton.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner;

import com.torvatec.chargenow.data.abrp.AmenityCategory;
import com.torvatec.chargenow.route.ChargeStopSnapshot;

import org.jetbrains.annotations.Nullable;

import rx.functions.Func1;

final class ChargingStopMapper implements Func1<ChargeStopSnapshot, TripPlannerState> {
    public static final com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.ChargingStopMapper INSTANCE = new com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.ChargingStopMapper();

    @Override
    public final TripPlannerState call(@Nullable ChargeStopSnapshot item) {
        AmenityCategory category = item != null ? item.getAbrpSession() : null;
        return item != null && category != null ?
                (TripPlannerState)(new TripPlannerState.AmenityStop(category, item.getTripStep().getDurationSeconds())) :
                (TripPlannerState)TripPlannerState.Empty.INSTANCE;
    }
}
