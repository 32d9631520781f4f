/*
 * Events that the routing view model sends to the trip proposal screen. The nested ShowTripEvent
 * carries the RoutePlan to display, and two such events compare equal when their plans do.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.routing;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.torvatec.chargenow.route.RoutePlan;

public abstract class RoutingEvent {

    /**
     * Asks the screen to show a trip. RoutingViewModelImpl creates one of these for each plan its
     * repository emits, through ShowTripMapper.
     */
    public static final class ShowTripEvent extends RoutingEvent {
        @NotNull
        private final RoutePlan trip;

        public ShowTripEvent(@NotNull RoutePlan routePlan) {
            // Passes null to the marker constructor, which forwards to the private one. The null
            // check on the plan runs next, so a null plan throws before the field is set.
            super(null);
            Intrinsics.checkParameterIsNotNull(routePlan, "trip");
            this.trip = routePlan;
        }

        @NotNull
        public final RoutePlan getTrip() {
            return this.trip;
        }

        /**
         * Two events are equal when they are the same object, or when both are ShowTripEvents
         * whose plans are equal by Intrinsics.areEqual, which also treats two nulls as equal.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (this != obj) {
                if (obj instanceof ShowTripEvent) {
                    if (Intrinsics.areEqual(this.trip, ((ShowTripEvent) obj).trip)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Uses the plan's hash, or 0 for a null plan, so equal events always hash alike.
         */
        @Override
        public int hashCode() {
            RoutePlan routePlan = this.trip;
            if (routePlan != null) {
                return routePlan.hashCode();
            }
            return 0;
        }

        @Override
        @NotNull
        public String toString() {
            // Produces ShowTrip(trip=...), with the plan's own toString text inside the
            // parentheses.
            StringBuilder sb = new StringBuilder();
            sb.append("ShowTrip(trip=");
            sb.append(this.trip);
            sb.append(")");
            return sb.toString();
        }
    }

    private RoutingEvent() {
    }

    /**
     * Ignores its marker argument and delegates to the private constructor; ShowTripEvent calls it
     * with null.
     */
    public /* synthetic */ RoutingEvent(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
