/*
 * Event types that the station details view model emits and StationDetailsFragment.dispatchAction
 * turns into screen updates, one subclass per kind of update. Each subclass wraps one immutable
 * value, rejects a null argument in its constructor (except the primitive flag), and gets value
 * equality from equals and hashCode over that single field, so two events with equal payloads
 * compare equal. The base class is reached only through its marker-taking constructor, which every
 * subclass calls with super(null).
 */
package com.torvatec.chargenow.favorites;

import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.navigation.RouteResult;
import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class StationDetailsAction {

    /**
     * Request to start navigation to a fixed map position; the fragment hands the destination to
     * its RouteRenderer.
     */
    public static final class NavigateToGasStation extends StationDetailsAction {
        @NotNull
        private final LatLng destination;

        public NavigateToGasStation(@NotNull LatLng destination) {
            super(null);
            Intrinsics.checkNotNullParameter(destination, "destination");
            this.destination = destination;
        }

        @NotNull
        public final LatLng getDestination() {
            return destination;
        }

        /**
         * Equal when the other object is this same instance, or is another NavigateToGasStation
         * whose destination is equal by Intrinsics.areEqual; any other type, including null, gives
         * false.
         */
        public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
            if (this != other) {
                if (other instanceof NavigateToGasStation) {
                    NavigateToGasStation navigateToGasStation = (NavigateToGasStation) other;
                    if (Intrinsics.areEqual(this.destination, navigateToGasStation.destination)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Uses the destination's hash, or 0 for null, so it agrees with equals on the one compared
         * field.
         */
        public int hashCode() {
            LatLng latLng = this.destination;
            return latLng != null ? latLng.hashCode() : 0;
        }

        @NotNull
        public String toString() {
            return "NavigateToGasStation(destination=" + this.destination + ")";
        }
    }

    /**
     * Carries a failure to the screen; the fragment reacts with a generic toast.
     */
    public static final class GenericError extends StationDetailsAction {
        @NotNull
        private final Throwable throwable;

        public GenericError(@NotNull Throwable throwable) {
            super(null);
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            this.throwable = throwable;
        }

        @NotNull
        public final Throwable getThrowable() {
            return throwable;
        }

        /**
         * Same order as the other events: identity first, then type, then equality of the wrapped
         * throwable.
         */
        public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
            if (this != other) {
                if (other instanceof GenericError) {
                    GenericError genericError = (GenericError) other;
                    if (Intrinsics.areEqual(this.throwable, genericError.throwable)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {

            Throwable th = this.throwable;
            return th != null ? th.hashCode() : 0;
        }

        @NotNull
        public String toString() {
            return "GenericError(throwable=" + this.throwable + ")";
        }
    }

    /**
     * Driving route to the station; the fragment writes its distance and duration, or a no-route
     * message when the result holds no route.
     */
    public static final class RouteToStationInfo extends StationDetailsAction {
        @NotNull
        private final RouteResult route;

        public RouteToStationInfo(@NotNull RouteResult route) {
            super(null);
            Intrinsics.checkNotNullParameter(route, "route");
            this.route = route;
        }

        @NotNull
        public final RouteResult getRoute() {
            return route;
        }

        /**
         * Two route events are equal only when both are RouteToStationInfo; an equal route inside
         * a WalkingRouteToPlaceInfo does not match.
         */
        public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
            if (this != other) {
                if (other instanceof RouteToStationInfo) {
                    RouteToStationInfo routeToStationInfo = (RouteToStationInfo) other;
                    if (Intrinsics.areEqual(this.route, routeToStationInfo.route)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            RouteResult routeResult = this.route;
            return routeResult != null ? routeResult.hashCode() : 0;
        }

        @NotNull
        public String toString() {
            return "RouteToStationInfo(route=" + this.route + ")";
        }
    }

    /**
     * Walking route from the searched place; besides the route figures, the fragment shows the
     * name of the place it carries.
     */
    public static final class WalkingRouteToPlaceInfo extends StationDetailsAction {
        @NotNull
        private final RouteResult route;

        public WalkingRouteToPlaceInfo(@NotNull RouteResult route) {
            super(null);
            Intrinsics.checkNotNullParameter(route, "route");
            this.route = route;
        }

        @NotNull
        public final RouteResult getRoute() {
            return route;
        }

        /**
         * Compares only against other WalkingRouteToPlaceInfo instances, by their route.
         */
        public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
            if (this != other) {
                if (other instanceof WalkingRouteToPlaceInfo) {
                    WalkingRouteToPlaceInfo walkingRouteToPlaceInfo = (WalkingRouteToPlaceInfo) other;
                    if (Intrinsics.areEqual(this.route, walkingRouteToPlaceInfo.route)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            RouteResult routeResult = this.route;
            return routeResult != null ? routeResult.hashCode() : 0;
        }

        @NotNull
        public String toString() {
            return "WalkingRouteToPlaceInfo(route=" + this.route + ")";
        }
    }

    /**
     * Tells the fragment which state the favorites button should show.
     */
    public static final class UpdateFavoriteState extends StationDetailsAction {
        private final boolean favorite;

        /**
         * Takes the new favorite flag; as a primitive it needs no null check.
         */
        public UpdateFavoriteState(boolean z) {
            super(null);
            this.favorite = z;
        }

        public final boolean isFavorite() {
            return this.favorite;
        }

        /**
         * Equal when the other object is an UpdateFavoriteState with the same flag.
         */
        public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
            if (this != other) {
                if (other instanceof UpdateFavoriteState) {
                    if (this.favorite == ((UpdateFavoriteState) other).favorite) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Maps true to 1 and false to 0, matching equals, which compares only the flag.
         */
        public int hashCode() {
            boolean z = this.favorite;
            if (z) {
                return 1;
            }
            return z ? 1 : 0;
        }

        @NotNull
        public String toString() {
            return "UpdateFavoriteState(isFavorite=" + this.favorite + ")";
        }
    }

    /**
     * Loaded station data that fills the details panel and hides its progress indicator.
     */
    public static final class GasStationDetails extends StationDetailsAction {
        @NotNull
        private final ChargeLocation.GasStationLocation station;

        public GasStationDetails(@NotNull ChargeLocation.GasStationLocation station) {
            super(null);
            Intrinsics.checkNotNullParameter(station, "station");
            this.station = station;
        }

        @NotNull
        public final ChargeLocation.GasStationLocation getStation() {
            return station;
        }

        /**
         * Equal when the other event is a GasStationDetails holding an equal station object.
         */
        public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
            if (this != other) {
                if (other instanceof GasStationDetails) {
                    GasStationDetails gasStationDetails = (GasStationDetails) other;
                    if (Intrinsics.areEqual(this.station, gasStationDetails.station)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Hashes the station, or 0 for null, in line with equals.
         */
        public int hashCode() {
            ChargeLocation.GasStationLocation gasStationLocation = this.station;
            return gasStationLocation != null ? gasStationLocation.hashCode() : 0;
        }

        @NotNull
        public String toString() {
            return "GasStationDetails(station=" + this.station + ")";
        }
    }

    /**
     * Private no-argument constructor; the public overload below delegates to it.
     */
    private StationDetailsAction() {
    }

    /**
     * Entry point for the nested subclasses, which call super(null); the marker value is never
     * read and only tells this overload apart from the private one.
     */
    public StationDetailsAction(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
