/*
 * Wraps each NextStationPanelModel in a ShowNextStationPanel view state. It is the last step of
 * the view model's next-station chain, applied after the per-route lookups are flattened.
 */
package com.torvatec.chargenow.presentation.views.navigation;

import com.torvatec.chargenow.presentation.views.navigation.NavigationViewState.ShowNextStationPanel;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

final class StationRouteStateMapper<T, R> implements Func1<NextStationPanelModel, ShowNextStationPanel> {

    public static final StationRouteStateMapper INSTANCE = new StationRouteStateMapper<>();

    StationRouteStateMapper() {
    }

    public final ShowNextStationPanel call(NextStationPanelModel it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        return new ShowNextStationPanel(it);
    }
}
