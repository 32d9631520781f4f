/*
 * Attaches the planning points that started a request to each route that request returns, so later
 * steps know the start and destination behind every route. The points are fixed at construction.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner;

import com.torvatec.chargenow.data.abrp.AbrpRoute;
import com.torvatec.chargenow.presentation.views.tripplanner.PlanningPoints;

import kotlin.Pair;
import kotlin.TuplesKt;

import rx.functions.Func1;

final class PlanningPointsPairer<T, R> implements Func1<AbrpRoute, Pair<PlanningPoints, AbrpRoute>> {
    final PlanningPoints planningPoints;

    @Override
    public final Pair<PlanningPoints, AbrpRoute> call(AbrpRoute route) {
        return TuplesKt.to(this.planningPoints, route);
    }

    PlanningPointsPairer(PlanningPoints planningPoints) {
        this.planningPoints = planningPoints;
    }
}
