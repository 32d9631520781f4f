/*
 * Models every event the pool details screen can emit as a nested final subclass of one abstract
 * base, delivered through the Observable that PoolDetailsView.events() returns. Events with no
 * data (Dismiss, Back, Refresh, Retry) are singletons reached through INSTANCE. Each other event
 * wraps exactly one value, and each object-typed value is checked for null in the constructor.
 * equals, hashCode and toString are built from that single field, so two events of the same class
 * with equal payloads are interchangeable. Because equals tests instanceof against a final class,
 * events of different classes never compare equal, even when they carry the same object.
 */
package com.torvatec.chargenow.fillingstation.pooldetails;

import com.torvatec.chargenow.account.DisplayMode;
import com.torvatec.chargenow.chargepoint.ChargeLocation.PoolLocation;
import com.torvatec.chargenow.chargepoint.PoolAvailability;
import com.torvatec.chargenow.data.abrp.AmenityCategory;
import com.torvatec.chargenow.data.publicrating.AverageRating;
import com.torvatec.chargenow.navigation.RouteResult;
import com.torvatec.chargenow.presentation.views.rating.ownratings.OwnRating;
import com.torvatec.chargenow.route.ChargeStopSnapshot;
import com.torvatec.chargenow.searchitems.POISearchItem;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Declares no members of its own, so code holding a PoolDetailsEvent must test its concrete class
 * before it can reach any data.
 */
public abstract class PoolDetailsEvent {
    /**
     * Private, so a subclass must either be nested in this class or go through the marker
     * constructor at the end of the class.
     */
    private PoolDetailsEvent() {
    }

    public static final class Dismiss extends PoolDetailsEvent {
        /**
         * Shared single instance; the private constructor below stops a second Dismiss from being
         * created, so comparing with == INSTANCE is reliable. Equality falls back to Object
         * identity, which gives the same answer.
         */
        public static final Dismiss INSTANCE = new Dismiss();

        private Dismiss() {
            super();
        }
    }

    public static final class Back extends PoolDetailsEvent {
        /**
         * Singleton like Dismiss; it carries no data, so receivers can only tell it apart by its
         * class or by identity.
         */
        public static final Back INSTANCE = new Back();

        private Back() {
            super();
        }
    }

    public static final class Refresh extends PoolDetailsEvent {
        /**
         * Singleton like Dismiss; every emission of this event is the same object.
         */
        public static final Refresh INSTANCE = new Refresh();

        private Refresh() {
            super();
        }
    }

    public static final class Retry extends PoolDetailsEvent {
        /**
         * Singleton like Dismiss, with no payload.
         */
        public static final Retry INSTANCE = new Retry();

        private Retry() {
            super();
        }
    }

    /**
     * Wraps availability entries as a List of PoolAvailability. The list is stored by reference,
     * not copied, so if the caller later changes it, this event's equals and hashCode change with
     * it.
     */
    public static final class ConnectorPricingInfo extends PoolDetailsEvent {
        @NotNull
        private final List<PoolAvailability> connectorInfo;

        public ConnectorPricingInfo(@NotNull List<PoolAvailability> connectorInfo) {
            super();
            // A null list fails here with an exception rather than later in a receiver; an empty
            // list is accepted.
            Intrinsics.checkNotNullParameter(connectorInfo, "connectorInfo");
            this.connectorInfo = connectorInfo;
        }

        @NotNull
        public final List<PoolAvailability> getConnectorInfo() {
            return connectorInfo;
        }

        @NotNull
        public String toString() {
            return "ConnectorPricingInfo(connectorInfo=" + connectorInfo + ')';
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Delegates to List.equals, so two events match only when their lists hold equal
            // elements in the same order. For example, lists [a, b] and [b, a] give unequal
            // events.
            return this == other ||
                    (other instanceof ConnectorPricingInfo && Intrinsics.areEqual(connectorInfo, ((ConnectorPricingInfo) other).connectorInfo));
        }

        @Override
        public int hashCode() {
            // Uses List.hashCode, so equal lists give equal hashes and the equals/hashCode
            // contract holds.
            int result = connectorInfo.hashCode();
            return result;
        }
    }

    /**
     * Carries a DisplayMode value; equality and hash come from that value alone.
     */
    public static final class PricingInfo extends PoolDetailsEvent {
        @NotNull
        private final DisplayMode state;

        public PricingInfo(@NotNull DisplayMode state) {
            super();
            Intrinsics.checkNotNullParameter(state, "state");
            this.state = state;
        }

        @NotNull
        public final DisplayMode getState() {
            return state;
        }

        @NotNull
        public String toString() {
            return "PricingInfo(state=" + state + ')';
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other ||
                    (other instanceof PricingInfo && Intrinsics.areEqual(state, ((PricingInfo) other).state));
        }

        @Override
        public int hashCode() {
            int result = state.hashCode();
            return result;
        }
    }

    /**
     * Carries a PoolLocation. LaunchChargingScreen, LaunchPoolRatingScreen and OpenQRScanDialog
     * hold the same type, but equals checks the exact class, so a PoolDetails and a
     * LaunchChargingScreen for the same location are never equal.
     */
    public static final class PoolDetails extends PoolDetailsEvent {
        @NotNull
        private final PoolLocation poolDetails;

        public PoolDetails(@NotNull PoolLocation poolDetails) {
            super();
            Intrinsics.checkNotNullParameter(poolDetails, "poolDetails");
            this.poolDetails = poolDetails;
        }

        @NotNull
        public final PoolLocation getPoolDetails() {
            return poolDetails;
        }

        @NotNull
        public String toString() {
            return "PoolDetails(poolDetails=" + poolDetails + ')';
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || (other instanceof PoolDetails && Intrinsics.areEqual(poolDetails, ((PoolDetails) other).poolDetails));
        }

        @Override
        public int hashCode() {
            return poolDetails.hashCode();
        }
    }

    /**
     * Holds a RouteResult, the same type that WalkingRouteToPlaceInfo carries; a receiver tells
     * the two apart only by the event class.
     */
    public static final class RouteToPool extends PoolDetailsEvent {
        @NotNull
        private final RouteResult route;

        public RouteToPool(@NotNull RouteResult route) {
            super();
            Intrinsics.checkNotNullParameter(route, "route");
            this.route = route;
        }

        @NotNull
        public final RouteResult getRoute() {
            return route;
        }

        @NotNull
        public String toString() {
            return "RouteToPool(route=" + route + ')';
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || (other instanceof RouteToPool && Intrinsics.areEqual(route, ((RouteToPool) other).route));
        }

        @Override
        public int hashCode() {
            int result = route.hashCode();
            return result;
        }
    }

    /**
     * Wraps a POISearchItem rather than a location or a route; equality relies entirely on
     * POISearchItem.equals.
     */
    public static final class PlanTripToPool extends PoolDetailsEvent {
        @NotNull
        private final POISearchItem poiSearchItem;

        public PlanTripToPool(@NotNull POISearchItem poiSearchItem) {
            super();
            Intrinsics.checkNotNullParameter(poiSearchItem, "poiSearchItem");
            this.poiSearchItem = poiSearchItem;
        }

        @NotNull
        public final POISearchItem getPoiSearchItem() {
            return poiSearchItem;
        }

        @NotNull
        public String toString() {
            return "PlanTripToPool(poiSearchItem=" + poiSearchItem + ')';
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || (other instanceof PlanTripToPool && Intrinsics.areEqual(poiSearchItem, ((PlanTripToPool) other).poiSearchItem));
        }

        @Override
        public int hashCode() {
            int result = poiSearchItem.hashCode();
            return result;
        }
    }

    /**
     * Same shape as PoolDetails: one non-null PoolLocation, compared with PoolLocation.equals.
     */
    public static final class LaunchChargingScreen extends PoolDetailsEvent {
        @NotNull
        private final PoolLocation poolDetails;

        public LaunchChargingScreen(@NotNull PoolLocation poolDetails) {
            super();
            Intrinsics.checkNotNullParameter(poolDetails, "poolDetails");
            this.poolDetails = poolDetails;
        }

        @NotNull
        public final PoolLocation getPoolDetails() {
            return poolDetails;
        }

        @NotNull
        public String toString() {
            return "LaunchChargingScreen(poolDetails=" + poolDetails + ')';
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || (other instanceof LaunchChargingScreen && Intrinsics.areEqual(poolDetails, ((LaunchChargingScreen) other).poolDetails));
        }

        @Override
        public int hashCode() {
            int result = poolDetails.hashCode();
            return result;
        }
    }

    /**
     * Same shape as LaunchChargingScreen; only the class distinguishes the two.
     */
    public static final class LaunchPoolRatingScreen extends PoolDetailsEvent {
        @NotNull
        private final PoolLocation poolDetails;

        public LaunchPoolRatingScreen(@NotNull PoolLocation poolDetails) {
            super();
            Intrinsics.checkNotNullParameter(poolDetails, "poolDetails");
            this.poolDetails = poolDetails;
        }

        @NotNull
        public final PoolLocation getPoolDetails() {
            return poolDetails;
        }

        @NotNull
        public String toString() {
            return "LaunchPoolRatingScreen(poolDetails=" + poolDetails + ')';
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other
                    || (other instanceof LaunchPoolRatingScreen && Intrinsics.areEqual(poolDetails, ((LaunchPoolRatingScreen) other).poolDetails));
        }

        @Override
        public int hashCode() {
            int result = poolDetails.hashCode();
            return result;
        }
    }

    /**
     * Another single-PoolLocation event. As with the others, a null location fails in the
     * constructor rather than reaching a receiver.
     */
    public static final class OpenQRScanDialog extends PoolDetailsEvent {
        @NotNull
        private final PoolLocation poolDetails;

        public OpenQRScanDialog(@NotNull PoolLocation poolDetails) {
            super();
            Intrinsics.checkNotNullParameter(poolDetails, "poolDetails");
            this.poolDetails = poolDetails;
        }

        @NotNull
        public final PoolLocation getPoolDetails() {
            return poolDetails;
        }

        @NotNull
        public String toString() {
            return "OpenQRScanDialog(poolDetails=" + poolDetails + ')';
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || (other instanceof OpenQRScanDialog && Intrinsics.areEqual(poolDetails, ((OpenQRScanDialog) other).poolDetails));
        }

        @Override
        public int hashCode() {
            int result = poolDetails.hashCode();
            return result;
        }
    }

    /**
     * Holds a LatLng destination. LatLng is immutable and compares by latitude and longitude, so
     * two events for the same coordinates are equal and hash alike.
     */
    public static final class NavigateToPool extends PoolDetailsEvent {
        @NotNull
        private final LatLng destination;

        public NavigateToPool(@NotNull LatLng destination) {
            super();
            Intrinsics.checkNotNullParameter(destination, "destination");
            this.destination = destination;
        }

        @NotNull
        public final LatLng getDestination() {
            return destination;
        }

        @NotNull
        public String toString() {
            return "NavigateToPool(destination=" + destination + ')';
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || (other instanceof NavigateToPool && Intrinsics.areEqual(destination, ((NavigateToPool) other).destination));
        }

        @Override
        public int hashCode() {
            int result = destination.hashCode();
            return result;
        }
    }

    /**
     * Second RouteResult event; equals checks for WalkingRouteToPlaceInfo, so it never equals a
     * RouteToPool that holds the same route.
     */
    public static final class WalkingRouteToPlaceInfo extends PoolDetailsEvent {
        @NotNull
        private final RouteResult route;

        public WalkingRouteToPlaceInfo(@NotNull RouteResult route) {
            super();
            Intrinsics.checkNotNullParameter(route, "route");
            this.route = route;
        }

        @NotNull
        public final RouteResult getRoute() {
            return route;
        }

        @NotNull
        public String toString() {
            return "WalkingRouteToPlaceInfo(route=" + route + ')';
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || (other instanceof WalkingRouteToPlaceInfo && Intrinsics.areEqual(route, ((WalkingRouteToPlaceInfo) other).route));
        }

        @Override
        public int hashCode() {
            int result = route.hashCode();
            return result;
        }
    }

    /**
     * Wraps any failure. Throwable does not override equals or hashCode, so unless the concrete
     * exception does, two GenericError events are equal only when they hold the same exception
     * object.
     */
    public static final class GenericError extends PoolDetailsEvent {
        @NotNull
        private final Throwable throwable;

        public GenericError(@NotNull Throwable throwable) {
            super();
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            this.throwable = throwable;
        }

        @NotNull
        public final Throwable getThrowable() {
            return throwable;
        }

        @NotNull
        public String toString() {
            return "GenericError(throwable=" + throwable + ')';
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other ||
                    (other instanceof GenericError && Intrinsics.areEqual(throwable, ((GenericError) other).throwable));
        }

        @Override
        public int hashCode() {
            return throwable.hashCode();
        }
    }

    /**
     * The only event with a primitive payload, so its constructor needs no null check.
     */
    public static final class UpdateFavoriteState extends PoolDetailsEvent {
        private final boolean isFavorite;

        public UpdateFavoriteState(boolean isFavorite) {
            super();
            this.isFavorite = isFavorite;
        }

        public final boolean isFavorite() {
            return isFavorite;
        }

        @NotNull
        public String toString() {
            return "UpdateFavoriteState(isFavorite=" + isFavorite + ')';
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || (other instanceof UpdateFavoriteState && isFavorite == ((UpdateFavoriteState) other).isFavorite);
        }

        @Override
        public int hashCode() {
            // Maps true to 1 and false to 0, which gives just two possible hash values. Events
            // with the same flag are equal and hash alike.
            int result = isFavorite ? 1 : 0;
            return result;
        }
    }

    /**
     * Holds a list of AmenityCategory values; equality follows List.equals, so element order
     * matters.
     */
    public static final class ShowAmenityCategories extends PoolDetailsEvent {
        @NotNull
        private final List<AmenityCategory> amenityCategories;

        /**
         * Accepts a list of any AmenityCategory subtype, so a caller with a more specific element
         * type needs no conversion.
         */
        public ShowAmenityCategories(@NotNull List<? extends AmenityCategory> amenityCategories) {
            super();
            Intrinsics.checkNotNullParameter(amenityCategories, "amenityCategories");
            // The cast changes only the static generic type and is not checked at runtime. The
            // same list object is stored, not a copy.
            this.amenityCategories = (List<AmenityCategory>) amenityCategories;
        }

        @NotNull
        public final List<AmenityCategory> getAmenityCategories() {
            return amenityCategories;
        }

        @NotNull
        public String toString() {
            return "ShowAmenityCategories(amenityCategories=" + amenityCategories + ')';
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other ||
                    (other instanceof ShowAmenityCategories && Intrinsics.areEqual(amenityCategories, ((ShowAmenityCategories) other).amenityCategories));
        }

        @Override
        public int hashCode() {
            int result = amenityCategories.hashCode();
            return result;
        }
    }

    /**
     * Carries an OwnRating; equals and hashCode follow OwnRating's own implementations.
     */
    public static final class ShowEditRating extends PoolDetailsEvent {
        @NotNull
        private final OwnRating ownRating;

        public ShowEditRating(@NotNull OwnRating ownRating) {
            super();
            Intrinsics.checkNotNullParameter(ownRating, "ownRating");
            this.ownRating = ownRating;
        }

        @NotNull
        public final OwnRating getOwnRating() {
            return ownRating;
        }

        @NotNull
        public String toString() {
            return "ShowEditRating(ownRating=" + ownRating + ')';
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || (other instanceof ShowEditRating && Intrinsics.areEqual(ownRating, ((ShowEditRating) other).ownRating));
        }

        @Override
        public int hashCode() {
            int result = ownRating.hashCode();
            return result;
        }
    }

    /**
     * Carries an AverageRating; as with the other single-value events, a null rating is rejected
     * when the event is built.
     */
    public static final class ShowAverageRating extends PoolDetailsEvent {
        @NotNull
        private final AverageRating rating;

        public ShowAverageRating(@NotNull AverageRating rating) {
            super();
            Intrinsics.checkNotNullParameter(rating, "rating");
            this.rating = rating;
        }

        @NotNull
        public final AverageRating getRating() {
            return rating;
        }

        @NotNull
        public String toString() {
            return "ShowAverageRating(rating=" + rating + ')';
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || (other instanceof ShowAverageRating && Intrinsics.areEqual(rating, ((ShowAverageRating) other).rating));
        }

        @Override
        public int hashCode() {
            int result = rating.hashCode();
            return result;
        }
    }

    /**
     * A separate class from GenericError, so a receiver can handle this failure on its own path.
     * Equality follows the same Throwable identity rule as GenericError.
     */
    public static final class AverageRatingError extends PoolDetailsEvent {
        @NotNull
        private final Throwable throwable;

        public AverageRatingError(@NotNull Throwable throwable) {
            super();
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            this.throwable = throwable;
        }

        @NotNull
        public String toString() {
            return "AverageRatingError(throwable=" + throwable + ')';
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other ||
                    (other instanceof AverageRatingError && Intrinsics.areEqual(throwable, ((AverageRatingError) other).throwable));
        }

        @Override
        public int hashCode() {
            return throwable.hashCode();
        }
    }

    /**
     * Wraps a ChargeStopSnapshot; equality and hash are those of the snapshot.
     */
    public static final class TripStopStepInfo extends PoolDetailsEvent {
        @NotNull
        private final ChargeStopSnapshot tripStopStep;

        public TripStopStepInfo(@NotNull ChargeStopSnapshot tripStopStep) {
            super();
            Intrinsics.checkNotNullParameter(tripStopStep, "tripStopStep");
            this.tripStopStep = tripStopStep;
        }

        @NotNull
        public final ChargeStopSnapshot getTripStopStep() {
            return tripStopStep;
        }

        @NotNull
        public String toString() {
            return "TripStopStepInfo(tripStopStep=" + tripStopStep + ')';
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || (other instanceof TripStopStepInfo && Intrinsics.areEqual(tripStopStep, ((TripStopStepInfo) other).tripStopStep));
        }

        @Override
        public int hashCode() {
            int result = tripStopStep.hashCode();
            return result;
        }
    }

    /**
     * Carries a pool identifier as a String. Only null is rejected. Equality uses string content,
     * not identity: two events built from separately created "42" strings are equal.
     */
    public static final class NavigateToOtherChargeApp extends PoolDetailsEvent {
        @NotNull
        private final String poolId;

        public NavigateToOtherChargeApp(@NotNull String poolId) {
            super();
            Intrinsics.checkNotNullParameter(poolId, "poolId");
            this.poolId = poolId;
        }

        @NotNull
        public final String getPoolId() {
            return poolId;
        }

        @NotNull
        public String toString() {
            return "NavigateToOtherChargeApp(poolId=" + poolId + ')';
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return this == other || (other instanceof NavigateToOtherChargeApp && Intrinsics.areEqual(poolId, ((NavigateToOtherChargeApp) other).poolId));
        }

        @Override
        public int hashCode() {
            int result = poolId.hashCode();
            return result;
        }
    }

    /**
     * Public constructor that ignores its marker argument and delegates to the private one, so
     * code outside the nested classes can construct the base. The marker type only keeps this
     * signature distinct from the no-argument constructor.
     */
    public /*synthetic*/ PoolDetailsEvent(DefaultConstructorMarker $constructor_marker) {
        this();
    }
}
