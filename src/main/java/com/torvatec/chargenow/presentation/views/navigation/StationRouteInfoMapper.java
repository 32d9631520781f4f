/*
 * Joins the charge-stop snapshot passed at construction with the first PoolLocation of a fetched
 * list to form a NextStationPanelModel. The view model creates one per route set from the same
 * snapshot whose pool id it fetched, so the text fields and the pool belong to the same stop.
 */
package com.torvatec.chargenow.presentation.views.navigation;

import com.torvatec.chargenow.data.abrp.AbrpWaypoint.AbrpWaypointDetails;
import com.torvatec.chargenow.route.ChargeStopSnapshot;
import com.torvatec.chargenow.chargepoint.ChargeLocation.PoolLocation;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

final class StationRouteInfoMapper<T, R> implements Func1<List<PoolLocation>, NextStationPanelModel> {

    final ChargeStopSnapshot snapshot;

    StationRouteInfoMapper(ChargeStopSnapshot snapShot) {
        snapshot = snapShot;
    }

    public final NextStationPanelModel call(List<PoolLocation> it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // first() throws NoSuchElementException on an empty list, so a fetch that returns no pools
        // errors the stream.
        PoolLocation pool = (PoolLocation)CollectionsKt.first((List) it);
        String stopAddress = snapshot.getStopAddress();
        String energyText = snapshot.getEnergyText();
        String capacityText = snapshot.getCapacityText();
        String temperatureText = snapshot.getTemperatureText();
        AbrpWaypointDetails weatherDetails = snapshot.getRouteWeather();
        List entries;
        // Weather categories are optional: a snapshot without route weather passes null entries to
        // the model.
        if (weatherDetails != null) {
            entries = weatherDetails.getCategories();
        } else {
            entries = null;
        }

        return new NextStationPanelModel(
            pool,
            stopAddress,
            energyText,
            capacityText,
            temperatureText,
            entries
        );
    }
}
