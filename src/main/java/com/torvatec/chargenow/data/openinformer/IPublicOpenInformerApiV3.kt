/*
 * Fetches company code data with only a subscription key and an Authorization token, without the
 * id-token the other informer calls send; the raw Response leaves status checks to the caller.
 */
package com.torvatec.chargenow.data.openinformer

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface IPublicOpenInformerApiV3 {

    @GET("companycodes/{companyCodeId}")
    fun fetchHotlineNumber(
        @Header("Ocp-Apim-Subscription-Key") subscriptionKey: String,
        @Header("Authorization") authToken: String,
        @Path("companyCodeId") companyCodeId: String
        ): Single<Response<CompanyCodeData>>


}
