/*
 * Closed set of events the route search presenter sends to its view: selected route, fetched
 * directions, no route, current-location availability, errors and loading changes. The base
 * constructor is private, so only nested classes can extend it. Each nested class calls
 * super(null), which resolves to the DefaultConstructorMarker overload. Data-carrying events
 * compare by value and hash from their field, while NoRouteEvent is one shared instance compared
 * by identity.
 */
package com.torvatec.chargenow.presentation.views.search.routesearch;

import com.torvatec.chargenow.navigation.RouteDirections;
import com.torvatec.chargenow.searchitems.RouteSearchItem;
import com.torvatec.chargenow.presentation.customviews.CustomLoadingIndicator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class RouteSearchEvent {

    /**
     * Private, so no class outside this one can extend it; the nested subclasses reach it through
     * the marker constructor.
     */
    private RouteSearchEvent() {
    }

    /**
     * Carries the route the user picked, which the presenter has already added to the route
     * history.
     */
    public static final class RouteSelectedEvent extends RouteSearchEvent {
        @NotNull
        private final RouteSearchItem route;

        @NotNull
        public final RouteSearchItem getRoute() {
            return route;
        }

        public RouteSelectedEvent(@NotNull RouteSearchItem route) {
            super(null);
            Intrinsics.checkNotNullParameter(route, "route");
            this.route = route;
        }

        /**
         * Equal when it is the same instance, or another RouteSelectedEvent whose route matches
         * under Intrinsics.areEqual, which treats two nulls as equal.
         */
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof RouteSelectedEvent) {
                    RouteSelectedEvent otherEvent = (RouteSelectedEvent) other;
                    if (Intrinsics.areEqual(this.route, otherEvent.route)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            RouteSearchItem value = this.route;
            // The hash is the route's own hash, matching equals, which compares only the route; it
            // is 0 for null.
            return value != null ? value.hashCode() : 0;
        }

        @NotNull
        public String toString() {
            return "RouteSelected(route=" + this.route + ")";
        }
    }

    /**
     * Carries directions with at least one route; the presenter sends NoRouteEvent instead when
     * the route collection is empty.
     */
    public static final class ShowRouteDirectionsEvent extends RouteSearchEvent {
        @NotNull
        private final RouteDirections routeDirections;

        @NotNull
        public final RouteDirections getRouteDirections() {
            return routeDirections;
        }

        public ShowRouteDirectionsEvent(@NotNull RouteDirections routeDirections) {
            super(null);
            Intrinsics.checkNotNullParameter(routeDirections, "routeDirections");
            this.routeDirections = routeDirections;
        }

        /**
         * Value equality on routeDirections alone.
         */
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof ShowRouteDirectionsEvent) {
                    ShowRouteDirectionsEvent otherEvent = (ShowRouteDirectionsEvent) other;
                    if (Intrinsics.areEqual(this.routeDirections, otherEvent.routeDirections)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            RouteDirections value = this.routeDirections;
            return value != null ? value.hashCode() : 0;
        }

        @NotNull
        public String toString() {
            return "ShowRouteDirections(routeDirections=" + this.routeDirections + ")";
        }
    }

    /**
     * available tells whether a current location was found; initial tells whether the lookup
     * finished while neither start nor destination was set.
     */
    public static final class CurrentLocationAvailableEvent extends RouteSearchEvent {
        private final boolean available;
        private final boolean initial;

        public final boolean getAvailable() {
            return available;
        }

        public final boolean getInitial() {
            return initial;
        }

        public CurrentLocationAvailableEvent(boolean available, boolean initial) {
            super(null);
            this.available = available;
            this.initial = initial;
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof CurrentLocationAvailableEvent) {
                    CurrentLocationAvailableEvent otherEvent = (CurrentLocationAvailableEvent) other;
                    if (this.available == otherEvent.available && this.initial == otherEvent.initial) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Example: available=true, initial=false gives 1*31+0 = 31. true,true gives 32; false,true
         * gives 1; false,false gives 0. Each of the four combinations therefore hashes
         * differently.
         */
        public int hashCode() {
            int availableHash = this.available ? 1 : 0;
            int result = availableHash * 31;
            int initialHash = this.initial ? 1 : 0;
            return result + initialHash;
        }

        @NotNull
        public String toString() {
            return "CurrentLocationAvailable(available=" + this.available + ", initial=" + this.initial + ")";
        }
    }

    /**
     * Wraps a failure from routing, location lookup or route selection; there is no getter for the
     * error, and toString shows it.
     */
    public static final class ErrorOccurredEvent extends RouteSearchEvent {

        @NotNull
        private final Throwable error;

        public ErrorOccurredEvent(@NotNull Throwable error) {
            super(null);
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof ErrorOccurredEvent) {
                    ErrorOccurredEvent otherEvent = (ErrorOccurredEvent) other;
                    // Throwable itself compares by identity, so unless a subclass overrides
                    // equals, two events match only when they wrap the same exception object.
                    if (Intrinsics.areEqual(this.error, otherEvent.error)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            Throwable value = this.error;
            return value != null ? value.hashCode() : 0;
        }

        @NotNull
        public String toString() {
            return "ErrorOccurred(error=" + this.error + ")";
        }
    }

    /**
     * Sent when fetched directions hold no routes; because it is one shared instance, identity
     * equality is enough.
     */
    public static final class NoRouteEvent extends RouteSearchEvent {
        public static final NoRouteEvent INSTANCE = new NoRouteEvent();

        private NoRouteEvent() {
            super(null);
        }
    }

    /**
     * Carries one loading action; the presenter sends TERMINATE_ALL, LOADING_START and
     * LOADING_DONE.
     */
    public static final class LoadingChangedEvent extends RouteSearchEvent {
        @NotNull
        private final CustomLoadingIndicator.LoadingAction option;

        @NotNull
        public final CustomLoadingIndicator.LoadingAction getOption() {
            return option;
        }

        public LoadingChangedEvent(@NotNull CustomLoadingIndicator.LoadingAction option) {
            super(null);
            Intrinsics.checkNotNullParameter(option, "option");
            this.option = option;
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof LoadingChangedEvent) {
                    LoadingChangedEvent otherEvent = (LoadingChangedEvent) other;
                    if (Intrinsics.areEqual(this.option, otherEvent.option)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            CustomLoadingIndicator.LoadingAction value = this.option;
            return value != null ? value.hashCode() : 0;
        }

        @NotNull
        public String toString() {
            return "LoadingChanged(option=" + this.option + ")";
        }
    }

    /**
     * Overload that lets nested subclasses call super(null) to reach the private constructor; the
     * marker argument is ignored.
     */
    public RouteSearchEvent(DefaultConstructorMarker marker) {
        this();
    }

}
