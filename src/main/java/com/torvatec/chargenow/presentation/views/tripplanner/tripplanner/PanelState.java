/*
 * Defines a closed set of bottom-panel contents, each a singleton that carries a fragment tag
 * string. TripPlannerPanel compares these tags to decide whether a requested state is already
 * showing. It also passes them to its header listener when the panel hides.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public abstract class PanelState {
   @NotNull
   private final String tag;

   private PanelState(String tag) {
      this.tag = tag;
   }

   // $FF: synthetic method
   public PanelState(String tag, DefaultConstructorMarker marker) {
      this(tag);
   }

   @NotNull
   public final String getTag() {
      return this.tag;
   }

   public static final class PoolDetailsState extends PanelState {
      @NotNull
      public static final PoolDetailsState INSTANCE = new PoolDetailsState();

      private PoolDetailsState() {
         super("poolDetailsFragment", (DefaultConstructorMarker)null);
      }
   }

   public static final class TripDetailsState extends PanelState {
      @NotNull
      public static final TripDetailsState INSTANCE = new TripDetailsState();

      private TripDetailsState() {
         super("tripDetailsFragment", (DefaultConstructorMarker)null);
      }
   }
}
