/*
 * Identity function for flatMap: each inner Observable of NextStationPanelModel is returned
 * unchanged, so flatMap merges the per-route panel lookups into one stream.
 */
package com.torvatec.chargenow.presentation.views.navigation;

import rx.Observable;
import rx.functions.Func1;

final class StationRouteIdentity<T, R> implements
    Func1<Observable<NextStationPanelModel>, Observable<? extends NextStationPanelModel>> {

    public static final StationRouteIdentity INSTANCE = new StationRouteIdentity<>();

    StationRouteIdentity() {
    }

    public final Observable<? extends NextStationPanelModel> call(
        Observable<NextStationPanelModel> source) {
        return source;
    }
}
