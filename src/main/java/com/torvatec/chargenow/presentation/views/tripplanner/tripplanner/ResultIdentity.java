/*
 * Returns the given observable of planning-point and route pairs unchanged. It only supplies the
 * Func1 shape that a flattening operator expects, where each emitted observable is itself the
 * stream to merge. INSTANCE holds no state.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner;

import kotlin.Pair;

import com.torvatec.chargenow.data.abrp.AbrpRoute;
import com.torvatec.chargenow.presentation.views.tripplanner.PlanningPoints;

import rx.Observable;
import rx.functions.Func1;

final class ResultIdentity<T, R> implements Func1<Observable<Pair<PlanningPoints, AbrpRoute>>, Observable<? extends Pair<PlanningPoints, AbrpRoute>>> {
    public static final com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.ResultIdentity INSTANCE = new com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.ResultIdentity();

    @Override
    public final Observable<? extends Pair<PlanningPoints, AbrpRoute>> call(Observable<Pair<PlanningPoints, AbrpRoute>> results) {
        return results;
    }
}
