/*
 * Declares the contract for the trip planner screen. It covers panel commands and queries, the
 * current trip (which may be null), stop selection and the active step by position, amenity and
 * trip detail display, and an Rx Observable of TripPlannerState for stop updates. Callers depend
 * only on this interface, not on how the screen is implemented.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner;

import com.torvatec.chargenow.route.RoutePlan;
import com.torvatec.chargenow.route.ChargeStopSnapshot;
import com.torvatec.chargenow.data.abrp.Amenity;
import com.torvatec.chargenow.tripplanning.AmenitySearch;
import com.torvatec.chargenow.presentation.views.tripplanner.PlanningPoints;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;

public interface TripPlannerView {
   void clearSelection();

   boolean isPanelExpanded();

   void collapsePanel();

   @Nullable
   RoutePlan getCurrentTrip();

   void expandPanel();

   void hideAmenityDetails();

   void hideTripDetails();

   /**
    * Returns whether the given step may be selected, presumably checked before selectStop is
    * called.
    */
   boolean canSelectStop(@NotNull ChargeStopSnapshot step);

   @NotNull
   Observable<TripPlannerState> observeStops();

   void onResume();

   void refreshView();

   void selectStop(int position);

   void setActiveStep(int position);

   void showAmenityDetails(@NotNull Amenity amenity);

   void showTripPlanner();

   void showTripDetails(@NotNull PlanningPoints points, @Nullable AmenitySearch search);

   void showPlanner();
}
