/*
 * Looks up gas stations either around a coordinate within a distance or by one id. Every value is
 * inserted as a URL path segment, so none can be omitted.
 */
package com.torvatec.chargenow.data.gasstationquery

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface IGasStationQueryServiceApi {

    @GET("lat/{lat}/lng/{lng}/distance/{distance}")
    fun getGasStations(
        @Path("lat") lat: Double,
        @Path("lng") lng: Double,
        @Path("distance") distance: Double
    ): Single<GasStationList>

    @GET("poiId/{id}")
    fun getGasStation(@Path("id") id: String): Single<GasStation>
}
