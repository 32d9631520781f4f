/*
 * Wraps a RoutingProposalListener for the trip-details fragment. Route changes and stop selections
 * go straight to the delegate. onViewReady also sets the panel's bottom-sheet state, after the
 * delegate has run. TripPlannerPanel creates a new wrapper each time it shows trip details.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner;

import com.torvatec.chargenow.route.ChargeStopSnapshot;
import com.torvatec.chargenow.presentation.views.tripplanner.routing.RoutingProposalFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PanelTripListener implements RoutingProposalFragment.RoutingProposalListener {
   final RoutingProposalFragment.RoutingProposalListener delegate;
   final TripPlannerPanel panel;

   PanelTripListener(RoutingProposalFragment.RoutingProposalListener delegate, TripPlannerPanel panel, RoutingProposalFragment fragment) {
      this.delegate = delegate;
      this.panel = panel;
   }

   @Override
   public void onRouteChanged(@NotNull LatLng start, @NotNull LatLng destination, @NotNull List<LatLng> stops) {
      this.delegate.onRouteChanged(start, destination, stops);
   }

   @Override
   public void onStopSelected(@NotNull ChargeStopSnapshot stop, int position) {
      this.delegate.onStopSelected(stop, position);
   }

   @Override
   public void onViewReady() {
      this.delegate.onViewReady();
      // Runs after the delegate, so the sheet state changes only once the delegate has handled
      // readiness; the peek height was already set by showTripDetails.
      this.panel.getBottomSheet().setState(4);
   }
}
