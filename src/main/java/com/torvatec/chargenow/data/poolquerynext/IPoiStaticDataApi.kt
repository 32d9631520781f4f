/*
 * Declares a Retrofit interface with two POST searches. Each sends a JSON body with the
 * subscription-key and Authorization headers and emits one RxJava Single.
 */
package com.torvatec.chargenow.data.poolquerynext

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface IPoiStaticDataApi {

    @POST("poi-cluster-search")
    fun searchPoiClusters(@Header("Ocp-Apim-Subscription-Key") Ocp_Apim_Subscription_Key: String,
                          @Header("Authorization") Authorization: String,
                          @Body body: PoiClusterRequest): Single<PoiClusterResponse>

    /**
     * Results are typed only as a list of Any, so callers must cast or re-parse each element
     * themselves.
     */
    @POST("pool-search")
    fun searchPools(@Header("Ocp-Apim-Subscription-Key") Ocp_Apim_Subscription_Key: String,
                    @Header("Authorization") Authorization: String,
                    @Body body: PoolSearchRequest): Single<List<Any>>

}
