/*
 * A Retrofit call that posts client credentials as a form-encoded body to the token endpoint.
 * Wrapping the result in Response lets callers read the status and headers, since a non-2xx reply
 * is emitted rather than raised as an error.
 */
package com.torvatec.chargenow.data.authorization

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IAuthorizationApi {

    /**
     * Returns a request emitting a Response<AuthorizationState>
     */
    @POST("token")
    @FormUrlEncoded


    fun getAuthToken (
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String,
        @Field("resource") resource:String
    ): Single<Response<AuthorizationState>>


}
