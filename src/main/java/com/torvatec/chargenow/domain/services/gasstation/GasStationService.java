package com.torvatec.chargenow.domain.services.gasstation;

import com.torvatec.chargenow.data.gasstationquery.GasStation;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import rx.Single;

/**
 * Gas stations around a point, and one by its id.
 */
public interface GasStationService {

    /** distance is in kilometres. */
    @NotNull
    Single<List<GasStation>> getGasStations(double latitude, double longitude, double distance);

    @NotNull
    Single<GasStation> getGasStation(@NotNull String id);
}
