/*
 * Defines a closed set of immutable states that a navigation screen can be told to render; the
 * abstract base has only a private constructor, so code outside this file cannot add subtypes and
 * a consumer can branch over the nested final classes knowing no others exist. Idle is a
 * field-less singleton, while every other case wraps the values it needs, from map and navigation
 * handles to charge percentages and a speed limit. Each wrapping case defines value equality,
 * hashing and a readable toString over all of its fields, so two separately built states with
 * equal contents compare equal.
 */
package com.torvatec.chargenow.presentation.views.navigation;

import com.torvatec.chargenow.data.abrp.AbrpRoute;
import com.torvatec.chargenow.model.map.AvailabilityChangeModel;
import com.mapbox.api.directions.v5.models.BannerInstructions;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class NavigationViewState {

    private NavigationViewState () {}

    public static final class Idle extends NavigationViewState {

        /**
         * The only instance, since the constructor below is private; Idle keeps Object's identity
         * equality, which is enough because every reference to Idle points at this one object.
         */
        public static final Idle INSTANCE = new Idle();

        private Idle() {
        }
    }

    /**
     * Pairs a map with a MapboxNavigation object; only references are stored, so the consumer
     * works on the same live objects the producer passed in.
     */
    public static final class PrepareNavigationRoute extends NavigationViewState {

        @NotNull
        private final MapboxMap mapboxMap;
        @NotNull
        private final com.mapbox.navigation.core.MapboxNavigation mapboxNavigation;

        public PrepareNavigationRoute(@NotNull MapboxMap mapboxMap, @NotNull com.mapbox.navigation.core.MapboxNavigation mapboxNavigation) {
            super();
            this.mapboxMap = mapboxMap;
            this.mapboxNavigation = mapboxNavigation;
        }

        @NotNull
        public final MapboxMap getMapboxMap() {
            return this.mapboxMap;
        }

        @NotNull
        public final com.mapbox.navigation.core.MapboxNavigation getMapboxNavigation() {
            return this.mapboxNavigation;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PrepareNavigationRoute)) {
                return false;
            }
            PrepareNavigationRoute other = (PrepareNavigationRoute) o;
            // Intrinsics.areEqual is null-safe equality: two nulls match, one null fails,
            // otherwise the first value's equals decides; both fields must match for the states to
            // be equal.
            return Intrinsics.areEqual(this.mapboxMap, other.mapboxMap)
                    && Intrinsics.areEqual(this.mapboxNavigation, other.mapboxNavigation);
        }

        @Override
        public int hashCode() {
            // Multiply-by-31 combination with a null field counting as 0; if the map hashed to 2
            // and the navigation object to 5, the result is 2 * 31 + 5 = 67, and swapping those
            // values gives 5 * 31 + 2 = 157, so field order matters.
            int result = (this.mapboxMap != null ? this.mapboxMap.hashCode() : 0) * 31;
            return result + (this.mapboxNavigation != null ? this.mapboxNavigation.hashCode() : 0);
        }

        @Override
        @NotNull
        public String toString() {
            // Prints as PrepareNavigationRoute(mapboxMap=..., mapboxNavigation=...), using each
            // field's own toString.
            return "PrepareNavigationRoute(mapboxMap=" + this.mapboxMap + ", mapboxNavigation=" + this.mapboxNavigation + ")";
        }
    }

    /**
     * Wraps one BannerInstructions object; equality and hash come entirely from that object.
     */
    public static final class ShowBannerInstructions extends NavigationViewState {

        @NotNull
        private final BannerInstructions bannerInstructions;

        public ShowBannerInstructions(@NotNull BannerInstructions bannerInstructions) {
            super();
            this.bannerInstructions = bannerInstructions;
        }

        @NotNull
        public final BannerInstructions getBannerInstructions() {
            return this.bannerInstructions;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ShowBannerInstructions)) {
                return false;
            }
            return Intrinsics.areEqual(this.bannerInstructions, ((ShowBannerInstructions) o).bannerInstructions);
        }

        @Override
        public int hashCode() {
            // Single-field hash, 0 if the field were null, matching the single-field equals above.
            return this.bannerInstructions != null ? this.bannerInstructions.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowBannerInstructions(bannerInstructions=" + this.bannerInstructions + ")";
        }
    }

    /**
     * Two independent flags, giving four distinct states.
     */
    public static final class ShowNavigationDetails extends NavigationViewState {

        private final boolean showContinueNavigation;
        private final boolean showStreetName;

        public ShowNavigationDetails(boolean showContinueNavigation, boolean showStreetName) {
            super();
            this.showContinueNavigation = showContinueNavigation;
            this.showStreetName = showStreetName;
        }

        public final boolean isShowContinueNavigation() {
            return this.showContinueNavigation;
        }

        public final boolean isShowStreetName() {
            return this.showStreetName;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ShowNavigationDetails)) {
                return false;
            }
            ShowNavigationDetails other = (ShowNavigationDetails) o;
            // Equal only when both flags match.
            return this.showContinueNavigation == other.showContinueNavigation
                    && this.showStreetName == other.showStreetName;
        }

        @Override
        public int hashCode() {
            // Each flag becomes 1 or 0 before combining, so (true, false) hashes to 1 * 31 + 0 =
            // 31 and (false, true) to 0 * 31 + 1 = 1, keeping the two mixed cases apart.
            int result = (this.showContinueNavigation ? 1 : 0) * 31;
            return result + (this.showStreetName ? 1 : 0);
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowNavigationDetails(showContinueNavigation=" + this.showContinueNavigation + ", showStreetName=" + this.showStreetName + ")";
        }
    }

    /**
     * Wraps a list of DirectionsRoute objects.
     */
    public static final class ShowNavigationRoutes extends NavigationViewState {

        @NotNull
        private final List<DirectionsRoute> routes;

        @SuppressWarnings("unchecked")
        public ShowNavigationRoutes(@NotNull List<? extends DirectionsRoute> routes) {
            super();
            // The unchecked cast only retypes the reference and makes no copy, so this state
            // shares the caller's list; later changes to that list also change what getRoutes,
            // equals and hashCode see.
            this.routes = (List<DirectionsRoute>) routes;
        }

        @NotNull
        public final List<DirectionsRoute> getRoutes() {
            // Returns the stored list object itself.
            return this.routes;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ShowNavigationRoutes)) {
                return false;
            }
            // List equality goes element by element in order, so the same routes in a different
            // order make a different state.
            return Intrinsics.areEqual(this.routes, ((ShowNavigationRoutes) o).routes);
        }

        @Override
        public int hashCode() {
            return this.routes != null ? this.routes.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowNavigationRoutes(routes=" + this.routes + ")";
        }
    }

    /**
     * Holds the route passed to the unexpected-changes panel; equality is that of AbrpRouteInfo.
     */
    public static final class ShowUnexpectedChangesPanel extends NavigationViewState {

        @NotNull
        private final AbrpRoute.AbrpRouteInfo route;

        public ShowUnexpectedChangesPanel(@NotNull AbrpRoute.AbrpRouteInfo route) {
            super();
            this.route = route;
        }

        @NotNull
        public final AbrpRoute.AbrpRouteInfo getRoute() {
            return this.route;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ShowUnexpectedChangesPanel)) {
                return false;
            }
            return Intrinsics.areEqual(this.route, ((ShowUnexpectedChangesPanel) o).route);
        }

        @Override
        public int hashCode() {
            return this.route != null ? this.route.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowUnexpectedChangesPanel(route=" + this.route + ")";
        }
    }

    /**
     * Wraps a NextStationPanelModel; because that model has value equality over all its fields,
     * two states built from equal inputs compare equal.
     */
    public static final class ShowNextStationPanel extends NavigationViewState {

        @NotNull
        private final NextStationPanelModel model;

        public ShowNextStationPanel(@NotNull NextStationPanelModel model) {
            super();
            this.model = model;
        }

        @NotNull
        public final NextStationPanelModel getModel() {
            return this.model;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ShowNextStationPanel)) {
                return false;
            }
            return Intrinsics.areEqual(this.model, ((ShowNextStationPanel) o).model);
        }

        @Override
        public int hashCode() {
            return this.model != null ? this.model.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowNextStationPanel(model=" + this.model + ")";
        }
    }

    /**
     * Wraps a RouteProgress object; equality and hash rely entirely on RouteProgress's own
     * implementations.
     */
    public static final class UpdateNavigationInstructions extends NavigationViewState {

        @NotNull
        private final com.mapbox.navigation.base.trip.model.RouteProgress routeProgress;

        public UpdateNavigationInstructions(@NotNull com.mapbox.navigation.base.trip.model.RouteProgress routeProgress) {
            super();
            this.routeProgress = routeProgress;
        }

        @NotNull
        public final com.mapbox.navigation.base.trip.model.RouteProgress getRouteProgress() {
            return this.routeProgress;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof UpdateNavigationInstructions)) {
                return false;
            }
            return Intrinsics.areEqual(this.routeProgress, ((UpdateNavigationInstructions) o).routeProgress);
        }

        @Override
        public int hashCode() {
            return this.routeProgress != null ? this.routeProgress.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "UpdateNavigationInstructions(routeProgress=" + this.routeProgress + ")";
        }
    }

    /**
     * Carries a single loading flag.
     */
    public static final class UpdateLoading extends NavigationViewState {

        private final boolean isLoading;

        public UpdateLoading(boolean isLoading) {
            super();
            this.isLoading = isLoading;
        }

        /**
         * The getter carries the same name as the field it returns.
         */
        public final boolean isLoading() {
            return this.isLoading;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof UpdateLoading)) {
                return false;
            }
            return this.isLoading == ((UpdateLoading) o).isLoading;
        }

        @Override
        public int hashCode() {
            // true hashes to 1 and false to 0, the same mapping the boolean fields use in the
            // other cases.
            return this.isLoading ? 1 : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "UpdateLoading(isLoading=" + this.isLoading + ")";
        }
    }

    /**
     * Planned charge percentage together with the recommendedRouteTaken flag.
     */
    public static final class ShowStateOfCharge extends NavigationViewState {

        private final float plannedStateOfChargePercentage;
        private final boolean recommendedRouteTaken;

        public ShowStateOfCharge(float plannedStateOfChargePercentage, boolean recommendedRouteTaken) {
            super();
            this.plannedStateOfChargePercentage = plannedStateOfChargePercentage;
            this.recommendedRouteTaken = recommendedRouteTaken;
        }

        public final float getPlannedStateOfChargePercentage() {
            return this.plannedStateOfChargePercentage;
        }

        public final boolean isRecommendedRouteTaken() {
            return this.recommendedRouteTaken;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ShowStateOfCharge)) {
                return false;
            }
            ShowStateOfCharge other = (ShowStateOfCharge) o;
            // Float.compare rather than == makes NaN equal to itself and keeps 0.0f apart from
            // -0.0f, in step with the bit-based hash below; with == a state holding NaN would not
            // equal itself.
            return Float.compare(this.plannedStateOfChargePercentage, other.plannedStateOfChargePercentage) == 0
                    && this.recommendedRouteTaken == other.recommendedRouteTaken;
        }

        @Override
        public int hashCode() {
            // floatToIntBits turns the float into its IEEE 754 bit pattern before mixing; for 0.0f
            // that is 0, so ShowStateOfCharge(0f, true) hashes to 0 * 31 + 1 = 1. Larger bit
            // patterns overflow int during the multiply, which Java wraps silently.
            int result = Float.floatToIntBits(this.plannedStateOfChargePercentage) * 31;
            return result + (this.recommendedRouteTaken ? 1 : 0);
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowStateOfCharge(plannedStateOfChargePercentage=" + this.plannedStateOfChargePercentage + ", recommendedRouteTaken=" + this.recommendedRouteTaken + ")";
        }
    }

    /**
     * Like ShowStateOfCharge with an extra percentage from the dongle; both percentages take part
     * in equality and hashing.
     */
    public static final class ShowStateOfChargeWithDongleConnection extends NavigationViewState {

        private final float dongleStateOfChargePercentage;
        private final float plannedStateOfChargePercentage;
        private final boolean recommendedRouteTaken;

        public ShowStateOfChargeWithDongleConnection(float dongleStateOfChargePercentage, float plannedStateOfChargePercentage, boolean recommendedRouteTaken) {
            super();
            this.dongleStateOfChargePercentage = dongleStateOfChargePercentage;
            this.plannedStateOfChargePercentage = plannedStateOfChargePercentage;
            this.recommendedRouteTaken = recommendedRouteTaken;
        }

        public final float getDongleStateOfChargePercentage() {
            return this.dongleStateOfChargePercentage;
        }

        public final float getPlannedStateOfChargePercentage() {
            return this.plannedStateOfChargePercentage;
        }

        public final boolean isRecommendedRouteTaken() {
            return this.recommendedRouteTaken;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ShowStateOfChargeWithDongleConnection)) {
                return false;
            }
            ShowStateOfChargeWithDongleConnection other = (ShowStateOfChargeWithDongleConnection) o;
            // All three fields must match, with floats compared through Float.compare for the NaN
            // and signed-zero reasons given in ShowStateOfCharge.
            return Float.compare(this.dongleStateOfChargePercentage, other.dongleStateOfChargePercentage) == 0
                    && Float.compare(this.plannedStateOfChargePercentage, other.plannedStateOfChargePercentage) == 0
                    && this.recommendedRouteTaken == other.recommendedRouteTaken;
        }

        @Override
        public int hashCode() {
            // Folds left to right as ((dongleBits * 31) + plannedBits) * 31 + flag; with both
            // percentages at 0.0f the result is 0 when the flag is false and 1 when it is true.
            int result = (Float.floatToIntBits(this.dongleStateOfChargePercentage) * 31
                    + Float.floatToIntBits(this.plannedStateOfChargePercentage)) * 31;
            return result + (this.recommendedRouteTaken ? 1 : 0);
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowStateOfChargeWithDongleConnection(dongleStateOfChargePercentage=" + this.dongleStateOfChargePercentage
                    + ", plannedStateOfChargePercentage=" + this.plannedStateOfChargePercentage + ", recommendedRouteTaken=" + this.recommendedRouteTaken + ")";
        }
    }

    /**
     * Wraps an AvailabilityChangeModel; value semantics depend on that class's equals and
     * hashCode.
     */
    public static final class ShowAvailabilityUpdate extends NavigationViewState {

        @NotNull
        private final AvailabilityChangeModel model;

        public ShowAvailabilityUpdate(@NotNull AvailabilityChangeModel model) {
            super();
            this.model = model;
        }

        @NotNull
        public final AvailabilityChangeModel getModel() {
            return this.model;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ShowAvailabilityUpdate)) {
                return false;
            }
            return Intrinsics.areEqual(this.model, ((ShowAvailabilityUpdate) o).model);
        }

        @Override
        public int hashCode() {
            return this.model != null ? this.model.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowAvailabilityUpdate(model=" + this.model + ")";
        }
    }

    /**
     * Speed limit in km/h, kept as a double.
     */
    public static final class ShowMaxSpeedBanner extends NavigationViewState {

        private final double maxSpeedInKmh;

        public ShowMaxSpeedBanner(double maxSpeedInKmh) {
            super();
            this.maxSpeedInKmh = maxSpeedInKmh;
        }

        public final double getMaxSpeedInKmh() {
            return this.maxSpeedInKmh;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ShowMaxSpeedBanner)) {
                return false;
            }
            // Double.compare treats NaN as equal to NaN and separates 0.0 from -0.0, consistent
            // with Double.hashCode below.
            return Double.compare(this.maxSpeedInKmh, ((ShowMaxSpeedBanner) o).maxSpeedInKmh) == 0;
        }

        @Override
        public int hashCode() {
            // Double.hashCode XORs the high and low 32 bits of the value's bit pattern; 0.0 hashes
            // to 0 while -0.0 hashes to Integer.MIN_VALUE, in step with the equals above.
            return Double.hashCode(this.maxSpeedInKmh);
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowMaxSpeedBanner(maxSpeedInKmh=" + this.maxSpeedInKmh + ")";
        }
    }
}
