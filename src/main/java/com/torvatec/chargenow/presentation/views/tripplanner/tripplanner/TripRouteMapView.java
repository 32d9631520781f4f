/*
 * Draws planned trips on a Google map, on top of MapController. drawTripRoute adds one polyline
 * per segment of a RoutePlan and remembers each with a style. showTripRoute later highlights that
 * plan's lines against all other stored lines, fits the camera, places origin and destination
 * markers, and places one marker per charging stop. Stop markers are mapped to their leg index, so
 * handleMarkerClick can turn a tap into a stop index; amenity, origin and destination markers are
 * checked after that. clearOverlays removes both the stop markers and the route lines.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner;

import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.route.RoutePlan;
import com.torvatec.chargenow.route.RouteWaypoint;
import com.torvatec.chargenow.route.ChargeStopSnapshot;
import com.torvatec.chargenow.data.abrp.Amenity;
import com.torvatec.chargenow.data.abrp.AbrpRoute.AbrpRouteStep;
import com.torvatec.chargenow.map.MapController;
import com.torvatec.chargenow.map.MarkerBitmapFactory;
import com.torvatec.chargenow.map.RouteStyle;
import com.digitalchargingsolutions.chargenow.mini.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TripRouteMapView extends MapController {
   /**
    * Keyed by RoutePlan through its equals and hashCode. Each list holds the start segment first
    * and then one entry per leg, so a plan with n legs has n + 1 entries.
    */
   private final HashMap<RoutePlan, List<Pair<RouteStyle, Polyline>>> routeLines = new HashMap<>();
   /**
    * Maps each clickable stop marker to its position in the plan's legs.
    */
   private final HashMap<Marker, Integer> tripMarkers = new HashMap<>();
   /**
    * Both paddings are read once from dimension resources when the view is constructed. The bottom
    * padding uses the same dimension as the trip bottom container.
    */
   private final int topPadding = ResourceHelper.INSTANCE.getDimensionPixelSize(R.dimen.trip_planner_map_padding_top);
   private final int bottomPadding = ResourceHelper.INSTANCE.getDimensionPixelSize(R.dimen.trip_bottom_container_height);

   public TripRouteMapView(@NotNull GoogleMap googleMap) {
      super(googleMap);
   }

   /**
    * A base marker is always added: addAmenityStopMarker for fast-charge stops, addStopMarker
    * otherwise. The station icon marker is drawn at z-index 8 and anchored near its bottom (0.85).
    * It is added only for stops that are neither preconditioned nor heated, so the other stops get
    * no index entry and a tap on them is not a stop click.
    */
   private final void drawStopMarker(int index, ChargeStopSnapshot stop) {
      LatLng position = stop.getTripStep().getWaypoint().getLatLng();
      if (stop.isFastCharge()) {
         this.addAmenityStopMarker(position);
      } else {
         this.addStopMarker(position);
      }

      MarkerOptions options = (new MarkerOptions()).position(position).icon(BitmapDescriptorFactory.fromBitmap(MarkerBitmapFactory.INSTANCE.createStationMarker(stop.getPoolData()))).zIndex(8.0F).anchor(0.5F, 0.85F);
      if (!stop.isPreconditioned() && !stop.isHeated()) {
         Marker stopMarker = this.getGoogleMap().addMarker(options);
         HashMap markers = this.tripMarkers;
         markers.put(stopMarker, index);
      }

   }

   /**
    * Later checks override earlier ones: ferry or railway beats invalid, and invalid beats the
    * speed style. For example, a moderate-speed first step followed by an invalid railway step
    * yields FERRY_OR_RAILWAY. A null isFerry or isRailway counts as false.
    */
   private final RouteStyle resolveSegmentStatus(AbrpRouteStep first, AbrpRouteStep second) {
      RouteStyle style;
      if (first.isModerateSpeed()) {
         style = RouteStyle.MODERATE_SPEED;
      } else {
         style = RouteStyle.ACTIVE;
      }

      if (!second.isValid()) {
         style = RouteStyle.INVALID;
      }

      if (Intrinsics.areEqual(first.isFerry(), Boolean.TRUE) || Intrinsics.areEqual(second.isRailway(), Boolean.TRUE)) {
         style = RouteStyle.FERRY_OR_RAILWAY;
      }

      return style;
   }

   /**
    * Removes every stored polyline from the map, across all plans, and then forgets them.
    */
   private final void clearRouteLines() {
      Iterator iterator = CollectionsKt.flatten(this.routeLines.values()).iterator();

      while(iterator.hasNext()) {
         ((Polyline)((Pair)iterator.next()).getSecond()).remove();
      }

      this.routeLines.clear();
   }

   private final void clearStopMarkers() {
      Iterator iterator = this.tripMarkers.keySet().iterator();

      while(iterator.hasNext()) {
         ((Marker)iterator.next()).remove();
      }

      this.tripMarkers.clear();
   }

   @Override
   protected int getBottomPadding() {
      return this.bottomPadding;
   }

   @Override
   protected int getTopPadding() {
      return this.topPadding;
   }

   @Override
   protected void clearOverlays() {
      this.clearStopMarkers();
      this.clearRouteLines();
   }

   /**
    * The first segment draws the start stop's path, styled by the start step against the first
    * leg's step, or against the destination when there are no legs. Each leg then draws its own
    * route, styled against the next leg or, for the last leg, against the destination. Two legs
    * give three polylines: start→leg0, leg0→leg1, leg1→destination.
    */
   public final void drawTripRoute(@NotNull RoutePlan tripERoute) {
      List segments = new ArrayList();
      Collection legs = tripERoute.getLegs();
      RouteWaypoint firstWaypoint;
      if (legs != null && !legs.isEmpty()) {
         firstWaypoint = ((ChargeStopSnapshot)tripERoute.getLegs().get(0)).getTripStep();
      } else {
         firstWaypoint = tripERoute.getDestinationStop();
      }

      segments.add(TuplesKt.to(this.resolveSegmentStatus(tripERoute.getStartStop().getStep(), firstWaypoint.getStep()), this.getGoogleMap().addPolyline(this.createSecondaryRouteOptions(tripERoute.getStartStop().getPath()))));
      int index = 0;

      AbrpRouteStep nextStep;
      for (Object leg : tripERoute.getLegs()) {
         int next = index + 1;
         // index overflow guard of the indexed loop
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         ChargeStopSnapshot stop = (ChargeStopSnapshot)leg;
         // The last leg is detected by comparing the next index with getLegCount; that leg then
         // pairs with the destination step.
         if (next == tripERoute.getLegCount()) {
            nextStep = tripERoute.getDestinationStop().getStep();
         } else {
            nextStep = ((ChargeStopSnapshot)tripERoute.getLegs().get(next)).getTripStep().getStep();
         }

         segments.add(TuplesKt.to(this.resolveSegmentStatus(stop.getTripStep().getStep(), nextStep), this.getGoogleMap().addPolyline(this.createSecondaryRouteOptions(stop.getRoute()))));
         index = next;
      }

      this.routeLines.put(tripERoute, segments);
   }

   /**
    * Checks the marker in this order: stop markers, amenity markers, origin, then destination. A
    * stop tap passes the leg index to onStopClick. Stop, origin and destination taps animate the
    * camera to the marker, while an amenity tap zooms with the given padding. Any other marker
    * calls onInvalidClick and returns false; every handled case returns true.
    */
   public final boolean handleMarkerClick(@NotNull Marker marker, int padding, @NotNull Function0<Unit> onStartClick, @NotNull Function0<Unit> onEndClick, @NotNull Function1<? super Integer, Unit> onStopClick, @NotNull Function1<? super Amenity, Unit> onAmenityClick, @NotNull Function0<Unit> onInvalidClick) {
      Integer index = this.tripMarkers.get(marker);
      boolean handled;
      Amenity amenity;
      if (index != null) {
         onStopClick.invoke(index);
         LatLng position = marker.getPosition();
         this.animateToCoordinates(position);
         handled = true;
      } else {
         amenity = (Amenity)this.getAmenityMarkers().get(marker);
         if (amenity != null) {
            onAmenityClick.invoke(amenity);
            this.zoomToAmenity(marker, padding);
            handled = true;
         } else {
            boolean clicked;
            if (Intrinsics.areEqual(this.getOriginMarker(), marker)) {
               onStartClick.invoke();
               clicked = true;
            } else if (Intrinsics.areEqual(this.getDestinationMarker(), marker)) {
               onEndClick.invoke();
               clicked = true;
            } else {
               onInvalidClick.invoke();
               clicked = false;
            }

            handled = clicked;
            if (clicked) {
               LatLng position = marker.getPosition();
               this.animateToCoordinates(position);
            }
         }
      }

      return handled;
   }

   /**
    * Only a plan already passed to drawTripRoute is shown. For any other plan, stop markers and
    * markers are cleared and nothing else happens.
    */
   public final void showTripRoute(@NotNull RoutePlan tripERoute) {
      this.clearStopMarkers();
      this.clearMarkers();
      List<Pair<RouteStyle, Polyline>> selectedLines = this.routeLines.get(tripERoute);
      if (selectedLines != null) {
         Iterable allLines = CollectionsKt.flatten(this.routeLines.values());
         ArrayList otherLines = new ArrayList();
         for (Object line : allLines) {
            // Lines are compared by Pair equality, so each stored segment is classed as either
            // selected or other.
            if (!selectedLines.contains((Pair)line)) {
               otherLines.add(line);
            }
         }

         ArrayList<Polyline> otherPolylines = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(otherLines, 10));
         Iterator iterator = otherLines.iterator();

         while(iterator.hasNext()) {
            otherPolylines.add((Polyline)((Pair)iterator.next()).getSecond());
         }

         this.highlightSelectedRoutes(otherPolylines, selectedLines);
         this.fitRouteBounds(tripERoute.getCoordinates());
         this.showOriginMarker(tripERoute.getStartStop().getWaypoint().getLatLng());
         this.showDestinationMarker(tripERoute.getDestinationStop().getWaypoint().getLatLng());
         int index = 0;

         for (Object leg : tripERoute.getLegs()) {
            int next = index + 1;
            // index overflow guard of the indexed loop
            if (index < 0) {
               CollectionsKt.throwIndexOverflow();
            }

            // The index matches the leg's position in getLegs, so handleMarkerClick reports that
            // same index.
            this.drawStopMarker(index, (ChargeStopSnapshot)leg);
            index = next;
         }
      }

   }
}
