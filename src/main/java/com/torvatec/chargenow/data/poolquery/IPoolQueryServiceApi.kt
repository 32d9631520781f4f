/*
 * Retrofit endpoints that POST filter bodies. pool-stubs/query takes a PoolStubsFilterOld and
 * returns stubs, while pools/query takes a PoolsFilterOld and returns pools. Each call sends the
 * subscription key and Authorization headers and emits one list through a Single.
 */
package com.torvatec.chargenow.data.poolquery

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface IPoolQueryServiceApi {

    @POST("pool-stubs/query")
    fun getPoolStubs(@Header("Ocp-Apim-Subscription-Key") subscriptionKey: String,
                     @Header("Authorization") token: String,
                     @Body filter: PoolStubsFilterOld): Single<List<PoolStub>>

    @POST("pools/query")
    fun getPools(@Header("Ocp-Apim-Subscription-Key") subscriptionKey: String,
                 @Header("Authorization") token: String,
                 @Body filter: PoolsFilterOld): Single<List<Pool>>

}
