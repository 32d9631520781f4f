/*
 * Declares a Retrofit service for a user's own pool ratings: create, replace, delete and list.
 * Every call sends the subscription key, the Authorization header and an id-token header. Each
 * returns an RxJava type, and the request runs when it is subscribed to.
 */
package com.torvatec.chargenow.data.privaterating

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface IPrivateRatingServiceApi {

    /**
     * The result is wrapped in a Response, so a non-2xx status arrives as a value to inspect
     * rather than as an error signal on the Single.
     */
    @POST("pools/{dcs_pool_id}/ratings/")
    fun addRating(@Header("Ocp-Apim-Subscription-Key") Ocp_Apim_Subscription_Key: String,
                  @Header("Authorization") Authorization: String,
                  @Header("id-token") id_token: String,
                  @Path("dcs_pool_id") dcs_pool_id: String,
                  @Body body: RatingRequest): Single<Response<PrivateRating>>

    /**
     * Unlike addRating, this yields the parsed rating directly, so with the RxJava adapter an HTTP
     * error status surfaces as an error on the Single.
     */
    @PUT("pools/{dcs_pool_id}/ratings/{rating_id}")
    fun updateRating(@Header("Ocp-Apim-Subscription-Key") Ocp_Apim_Subscription_Key: String,
                     @Header("Authorization") Authorization: String,
                     @Header("id-token") id_token: String,
                     @Path("dcs_pool_id") dcs_pool_id: String,
                     @Path("rating_id") rating_id: String,
                     @Body body: RatingRequest): Single<PrivateRating>

    /**
     * A Completable carries no body. It completes on success and otherwise signals an error.
     */
    @DELETE("pools/{dcs_pool_id}/ratings/{rating_id}")
    @Headers("Content-Type: application/json")
    fun deleteRating(@Header("Ocp-Apim-Subscription-Key") Ocp_Apim_Subscription_Key: String,
                     @Header("Authorization") Authorization: String,
                     @Header("id-token") id_token: String,
                     @Path("dcs_pool_id") dcs_pool_id: String,
                     @Path("rating_id") rating_id: String): io.reactivex.Completable

    /**
     * Ratings are looked up by the oem and user path segments rather than by pool, which gives
     * every rating that user has across pools.
     */
    @GET("oems/{oem}/users/{user}/ratings")
    @Headers("Content-Type: application/json")
    fun getAllRatings(@Header("Ocp-Apim-Subscription-Key") Ocp_Apim_Subscription_Key: String,
                      @Header("Authorization") Authorization: String,
                      @Header("id-token") id_token: String,
                      @Path("oem") oem: String,
                      @Path("user") user: String): Single<List<PrivateRating>>

}
