package com.torvatec.chargenow.data.poolquery

import j.a.u
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface IPoolQueryServiceApi {

    /**
     * Both queries send the subscription key and token headers exactly as given. The caller must
     * include any scheme prefix in the token.
     */
    @POST("pool-stubs/query")
    fun getPoolStubs(@Header("Ocp-Apim-Subscription-Key") subscriptionKey: String,
                     @Header("Authorization") token: String,
                     @Body filter: PoolStubsFilterOld): u<List<PoolStub>>

    @POST("pools/query")
    fun getPools(@Header("Ocp-Apim-Subscription-Key") subscriptionKey: String,
                 @Header("Authorization") token: String,
                 @Body filter: PoolsFilterOld): u<List<Pool>>

}
