/*
 * Feeds a RecyclerView with charge-stop snapshots, one TripERouteStopListItemView per position.
 * setStops swaps the whole list and rebinds every row. onBindViewHolder picks the row form from
 * the step's flags: a preconditioned step is bound as a pair with the following step, a heated
 * step leaves the row unbound, and any other step is bound as a single charger. Row clicks reach
 * the StopListener through function wrappers that also receive the current list size.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.routing;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torvatec.chargenow.route.ChargeStopSnapshot;
import com.torvatec.chargenow.data.abrp.AbrpWaypoint.AbrpWaypointDetails;
import com.torvatec.chargenow.presentation.customviews.trip.TripERouteStopListItemView;
import com.torvatec.chargenow.map.MarkerBitmapFactory;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StopListAdapter extends RecyclerView.Adapter<StopListAdapter.StopViewHolder> {
   private final StopListener listener;
   private List<ChargeStopSnapshot> stops;
   private final RoutingViewModel viewModel;

   public StopListAdapter(@NotNull StopListener tripItemListener, @NotNull RoutingViewModel viewModel) {
      super();
      this.listener = tripItemListener;
      this.viewModel = viewModel;
      this.stops = new ArrayList<>();
   }

   // $FF: synthetic method
   public static final List access$getStops$p(StopListAdapter adapter) {
      return adapter.stops;
   }

   /**
    * Returns null for a position at or past the end. For example, in a 3-item list the last row
    * asks for position 3 as its partner and gets null.
    */
   private final ChargeStopSnapshot getStepAt(int position) {
      ChargeStopSnapshot step;
      if (position < this.getItemCount()) {
         step = this.stops.get(position);
      } else {
         step = null;
      }

      return step;
   }

   @Override
   public int getItemCount() {
      return this.stops.size();
   }

   @Override
   public void onBindViewHolder(@NotNull StopViewHolder holder, int position) {
      ChargeStopSnapshot step = this.getStepAt(position);
      if (step == null) {
         // the message is built but never logged
         StringBuilder message = new StringBuilder();
         message.append("Invalid item at position ");
         message.append(position);
      } else {
         // A preconditioned step is drawn together with the next step; on the last row that
         // partner is null.
         if (step.isPreconditioned()) {
            holder.bindStationPair(step, this.getStepAt(position + 1));
         } else {
            // A heated step that is not preconditioned returns here without binding anything.
            if (step.isHeated()) {
               return;
            }

            holder.bindStop(step);
         }
      }

   }

   @Override
   @NotNull
   public StopViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      Context context = parent.getContext();
      TripERouteStopListItemView view = new TripERouteStopListItemView(context);
      // MATCH_PARENT width and WRAP_CONTENT height.
      view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      return new StopViewHolder(view);
   }

   /**
    * Keeps the caller's list reference rather than copying it, so later edits to that list appear
    * only after another notify.
    */
   public final void setStops(@NotNull List<ChargeStopSnapshot> data) {
      this.stops = data;
      this.notifyDataSetChanged();
   }

   public interface StopListener {
      void onTripStopStepClicked(@NotNull ChargeStopSnapshot step, int position);
   }

   public final class StopViewHolder extends RecyclerView.ViewHolder {
      private final TripERouteStopListItemView stopView;

      public StopViewHolder(@NotNull TripERouteStopListItemView eRouteStopView) {
         super(eRouteStopView);
         this.stopView = eRouteStopView;
      }

      /**
       * Builds the station icon from the pool data. The view model filters the categories from the
       * step's route-weather details, which are null when there are no details. The charger view
       * receives the step, the filtered categories, a click wrapper and the total stop count.
       */
      public final void bindStop(@NotNull ChargeStopSnapshot step) {
         Bitmap icon = MarkerBitmapFactory.INSTANCE.createStationMarker(step.getPoolData());
         this.stopView.setIcon(icon);
         TripERouteStopListItemView view = this.stopView;
         RoutingViewModel model = StopListAdapter.this.viewModel;
         AbrpWaypointDetails details = step.getRouteWeather();
         List categories;
         if (details != null) {
            categories = details.getCategories();
         } else {
            categories = null;
         }

         view.setupChargerView(step, model.filterCompatible(categories), new StopStepClickRef(StopListAdapter.this.listener), StopListAdapter.access$getStops$p(StopListAdapter.this).size());
      }

      public final void bindStationPair(@NotNull ChargeStopSnapshot startStation, @Nullable ChargeStopSnapshot nextStation) {
         this.stopView.setupStationsView(startStation, nextStation, new StationClickRef(StopListAdapter.this.listener), StopListAdapter.access$getStops$p(StopListAdapter.this).size());
      }
   }
}
