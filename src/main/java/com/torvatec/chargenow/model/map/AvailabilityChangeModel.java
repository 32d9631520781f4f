/*
 * Captures the state of a trip when a pool's availability changes: the current route plan, an
 * optional alternative route, the pool, and the Mapbox progress on the current leg. The
 * constructor derives three values once from those inputs: position as the plan's first leg,
 * remainingEnergy from a difference of route figures, and legDuration from the leg progress. These
 * derived values never update afterwards. Equality, hashCode and toString use only the four
 * inputs.
 */
package com.torvatec.chargenow.model.map;

import com.torvatec.chargenow.data.abrp.AbrpRoute;
import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.app.config.CountHolder;
import com.torvatec.chargenow.route.ChargeStopSnapshot;
import com.torvatec.chargenow.route.RoutePlan;

import com.mapbox.navigation.base.trip.model.RouteLegProgress;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AvailabilityChangeModel {
    @Nullable
    private final AbrpRoute.AbrpRouteInfo alternativeRoute;
    @NotNull
    private final ChargeLocation.PoolLocation pool;
    /**
     * Carries no nullness annotation, but the constructor rejects null for it.
     */
    private final RouteLegProgress legProgress;
    @Nullable
    private final ChargeStopSnapshot position;
    @Nullable
    private final CountHolder remainingEnergy;
    @NotNull
    private final CountHolder legDuration;
    @NotNull
    private final RoutePlan currentTrip;

    public AvailabilityChangeModel(@NotNull RoutePlan currentTripERoute, @Nullable AbrpRoute.AbrpRouteInfo abrpRoute, @NotNull ChargeLocation.PoolLocation pool, @NotNull RouteLegProgress legProgress) {
        Intrinsics.checkNotNullParameter(currentTripERoute, "currentTripERoute");
        Intrinsics.checkNotNullParameter(pool, "pool");
        Intrinsics.checkNotNullParameter(legProgress, "legProgress");
        this.currentTrip = currentTripERoute;
        this.alternativeRoute = abrpRoute;
        this.pool = pool;
        this.legProgress = legProgress;
        // Null when the plan has no legs; otherwise it is the first leg.
        this.position = CollectionsKt.firstOrNull(this.currentTrip.getLegs());
        // alternativeRoute must already be assigned above, because this getter reads the field.
        AbrpRoute.AbrpRouteInfo alternativeRoute = this.getAlternativeRoute();
        // Stays null when there is no alternative route
        this.remainingEnergy = alternativeRoute == null ? null : new CountHolder(alternativeRoute.getDuration() + alternativeRoute.getChargeDuration() - this.currentTrip.getDistance().getCount() - this.currentTrip.getDuration().getCount());
        // The cast truncates the remaining duration toward zero, so 125.9 becomes 125.
        this.legDuration = new CountHolder((int) this.legProgress.durationRemaining());
    }

    @Nullable
    public final AbrpRoute.AbrpRouteInfo getAlternativeRoute() {
        return this.alternativeRoute;
    }

    @NotNull
    public final CountHolder getLegDuration() {
        return this.legDuration;
    }

    @Nullable
    public final CountHolder getRemainingEnergy() {
        return this.remainingEnergy;
    }

    @NotNull
    public final ChargeLocation.PoolLocation getPool() {
        return this.pool;
    }

    @Nullable
    public final ChargeStopSnapshot getPosition() {
        return this.position;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AvailabilityChangeModel)) {
            return false;
        }
        AvailabilityChangeModel availabilityChangeModel = (AvailabilityChangeModel) obj;
        // Only the four constructor inputs are compared. position, remainingEnergy and legDuration
        // are computed from them, so they are left out.
        if (!Intrinsics.areEqual(this.currentTrip, availabilityChangeModel.currentTrip) || !Intrinsics.areEqual(this.alternativeRoute, availabilityChangeModel.alternativeRoute) || !Intrinsics.areEqual(this.pool, availabilityChangeModel.pool) || !Intrinsics.areEqual(this.legProgress, availabilityChangeModel.legProgress)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        RoutePlan routePlan = this.currentTrip;
        int legProgressHash = 0;
        // Folds the four inputs in the same order equals compares them, using a multiplier of 31;
        // a null input adds 0.
        int hashCode = (routePlan != null ? routePlan.hashCode() : 0) * 31;
        AbrpRoute.AbrpRouteInfo abrpRouteInfo = this.alternativeRoute;
        int hashCode2 = (hashCode + (abrpRouteInfo != null ? abrpRouteInfo.hashCode() : 0)) * 31;
        ChargeLocation.PoolLocation poolLocation = this.pool;
        int hashCode3 = (hashCode2 + (poolLocation != null ? poolLocation.hashCode() : 0)) * 31;
        RouteLegProgress progress = this.legProgress;
        if (progress != null) {
            legProgressHash = progress.hashCode();
        }
        return hashCode3 + legProgressHash;
    }

    @Override
    @NotNull
    public String toString() {
        // currentTrip is printed under its constructor parameter name, and the derived fields are
        // left out.
        return "AvailabilityChangeModel(currentTripERoute=" + this.currentTrip + ", alternativeRoute=" + this.alternativeRoute + ", pool=" + this.pool + ", legProgress=" + this.legProgress + ')';
    }
}
