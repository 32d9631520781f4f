/*
 * Retrofit calls to a JSON directions endpoint; both methods hit the same path and differ in the
 * waypoints parameter and travel mode.
 */
package com.torvatec.chargenow.data.mapdirections

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface IMapDirectionsApi {

    /**
     * Kotlin callers may omit mode, which is then sent as TravelMode.DRIVING.apiKey.
     * getRouteWithWaypoints sends no mode at all and defaults alternatives to false.
     */
    @GET("directions/json")
    fun getRoute(
        @Query("origin") startPoint: String,
        @Query("destination") endPoint: String,
        @Query("key") key: String,
        @Query("language") language: String,
        @Query("alternatives") findAlternatives: Boolean,
        @Query("mode") mode: String = TravelMode.DRIVING.apiKey
    ): Single<DirectionsResponse>

    @GET("directions/json")
    fun getRouteWithWaypoints(
        @Query("origin") startPoint: String,
        @Query("destination") endPoint: String,
        @Query("waypoints") waypoints: String,
        @Query("key") key: String,
        @Query("language") language: String,
        @Query("alternatives") findAlternatives: Boolean = false
    ): Single<DirectionsResponse>

}
