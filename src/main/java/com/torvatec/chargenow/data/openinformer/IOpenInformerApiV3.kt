/*
 * Declares contract-level promotion and card endpoints under an OEM id and a contract id. Each
 * call sends the subscription key, Authorization token and id-token headers.
 */
package com.torvatec.chargenow.data.openinformer

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import java.util.HashMap

/**
 * Keeps wildcards out of the Java generic signatures of the parameter types, so Retrofit sees
 * HashMap<String, List<String>> exactly as declared when picking a body converter.
 */
@JvmSuppressWildcards
interface IOpenInformerApiV3 {

    /**
     * Returns the raw Response, so a rejected code surfaces as a non-2xx status that the caller
     * must check rather than as an error.
     */
    @PUT("oems/{oemId}/contracts/{contractId}/promotion")
    fun applyPromoCodes(
        @Header("Ocp-Apim-Subscription-Key") subscriptionKey: String,
        @Header("Authorization") authToken: String,
        @Header("id-token") idToken: String,
        @Path("oemId") oemId: String,
        @Path("contractId") contractId: String,
        @Body promoCodes: HashMap<String, List<String>>
        ): Single<Response<ResponseBody>>

    @GET("oems/{oemId}/contracts/{contractId}/promocodes")
    fun fetchPromoCodes(
        @Header("Ocp-Apim-Subscription-Key") subscriptionKey: String,
        @Header("Authorization") authToken: String,
        @Header("id-token") idToken: String,
        @Path("oemId") oemId: String,
        @Path("contractId") contractId: String
    ): Single<List<PromoCode>>

    /**
     * Wrapping Contract in Response also gives the caller the status and headers of the card
     * request.
     */
    @POST("oems/{oemId}/contracts/{contractId}/card")
    fun activateCard(
        @Header("Ocp-Apim-Subscription-Key") subscriptionKey: String,
        @Header("Authorization") authToken: String,
        @Header("id-token") idToken: String,
        @Path("oemId") oemId: String,
        @Path("contractId") contractId: String,
        @Body cardRequest: CardActivationRequest
        ): Single<Response<Contract>>






}
