/*
 * Posts a ChargePointsStatusRequest as the body and receives ChargePointsStatus. Each call needs
 * both a subscription key header and an Authorization token, and the Accept header asks for a JSON
 * reply.
 */
package com.torvatec.chargenow.data.dynamicdata

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface IDynamicDataServiceApi {

    @Headers("Accept: application/json")
    @POST("charge-points/query")
    fun getChargePointById(
        @Header("Ocp-Apim-Subscription-Key") subscriptionKey: String,
        @Header("Authorization") authToken: String,
        @Body body: ChargePointsStatusRequest
    ): Single<ChargePointsStatus>
}
