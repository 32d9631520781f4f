/*
 * Declares Retrofit calls that start, stop and poll a remote charging authentication under a
 * contract's evcoId. Start takes no session id, while stop and status address an existing session
 * by dcsSessionId. All three wrap the result in a Response, so callers read the HTTP status code
 * themselves instead of getting error signals.
 */
package com.torvatec.chargenow.data.remotecharging

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface IRemoteChargingApi {

    @POST("contracts/{evcoId}/charging-authentications")
    @Headers("Content-Type: application/json")
    fun remoteChargingStart(@Header("Ocp-Apim-Subscription-Key") Ocp_Apim_Subscription_Key: String,
                            @Header("Authorization") Authorization: String,
                            @Header("id-token") id_token: String,
                            @Path("evcoId") evco_id: String,
                            @Body body: ChargingRequest): Single<Response<ChargingStatus>>


    @Headers("Content-Type: application/json")
    @HTTP(method = "DELETE", path = "contracts/{evcoId}/charging-authentications/{dcsSessionId}", hasBody = true)
    fun remoteChargingStop(@Header("Ocp-Apim-Subscription-Key") Ocp_Apim_Subscription_Key: String,
                           @Header("Authorization") Authorization: String,
                           @Header("id-token") id_token: String,
                           @Path("evcoId") evco_id: String,
                           @Path("dcsSessionId") dcs_session_id: String,
                           @Body body: ChargingRequest): Single<Response<ChargingStatus>>

    /**
     * Polling sends no body. The evcoId and dcsSessionId path segments alone identify which
     * session's status is returned.
     */
    @GET("contracts/{evcoId}/charging-authentications/{dcsSessionId}/status")
    @Headers("Content-Type: application/json")
    fun remoteChargingStatus(@Header("Ocp-Apim-Subscription-Key") Ocp_Apim_Subscription_Key: String,
                             @Header("Authorization") Authorization: String,
                             @Header("id-token") id_token: String,
                             @Path("evcoId") evco_id: String,
                             @Path("dcsSessionId") dcs_session_id: String): Single<Response<ChargingStatus>>

}
