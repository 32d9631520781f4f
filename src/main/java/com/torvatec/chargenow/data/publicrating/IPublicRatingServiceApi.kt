/*
 * Declares one Retrofit GET that fetches a pool's average rating. It sends only the subscription
 * key and the Authorization header, without the id-token the private rating calls need, and emits
 * the parsed AverageRating through a Single.
 */
package com.torvatec.chargenow.data.publicrating

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path

interface IPublicRatingServiceApi {

    @GET("pools/{dcs_pool_id}/ratings/average")
    @Headers("Content-Type: application/json")
    fun getAverage(@Header("Ocp-Apim-Subscription-Key") Ocp_Apim_Subscription_Key: String,
                   @Header("Authorization") Authorization: String,
                   @Path("dcs_pool_id") dcs_pool_id: String): Single<AverageRating>

}
