package com.torvatec.chargenow.data.places

import rx.Single
import retrofit2.http.GET
import retrofit2.http.Query

/** The place search of the maps web service, under the same base URL and key as its directions. */
interface IPlacesApi {

    @GET("place/autocomplete/json")
    fun getPredictions(
        @Query("input") input: String,
        @Query("key") key: String,
        @Query("language") language: String
    ): Single<PredictionsResponse>

    @GET("place/details/json")
    fun getPlace(
        @Query("place_id") placeId: String,
        @Query("key") key: String,
        @Query("language") language: String
    ): Single<PlaceResponse>
}
