/*
 * Declares Retrofit endpoints for customer account data: invoices, terms, tariffs, contracts,
 * profile, charging history and OCPI tariffs. Every call sends the same three headers (a
 * subscription key, an Authorization token and an id-token) and identifies the customer through
 * path ids such as company code, OEM id and user id. Calls that return a model emit it or fail on
 * a non-2xx reply. The three downloads instead return the raw Response, so the caller checks the
 * status and reads the body itself.
 */
package com.torvatec.chargenow.data.openinformer

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface IOpenInformerApi {

    @GET("companycodes/{companyCodeId}/customers/{userId}/invoices/{invoiceId}/export?type=pdf")
    @Streaming
    fun downloadInvoice(
        @Header("Ocp-Apim-Subscription-Key") subscriptionKey: String,
        @Header("Authorization") authToken: String,
        @Header("id-token") idToken: String,
        @Path("companyCodeId") companyCode: String,
        @Path("userId") userId: String,
        @Path("invoiceId") invoiceId: String
    ): Single<Response<ResponseBody>>

    /**
     * Fetches the terms as HTML, streamed like the invoice, with the locale passed as a query
     * value.
     */
    @GET("companycodes/{companyCodeId}/terms?boRole=CUSTOMER&type=html")
    @Streaming
    fun downloadTerms(
        @Header("Ocp-Apim-Subscription-Key") subscriptionKey: String,
        @Header("Authorization") authToken: String,
        @Header("id-token") idToken: String,
        @Path("companyCodeId") companyCodeId: String,
        @Query("locale") locale: String
    ): Single<Response<ResponseBody>>

    /**
     * Streams the tariff PDF for one company code, localized through the locale query value.
     */
    @GET("companycodes/{companyCodeId}/tariffs/pdf")
    @Streaming
    fun downloadPricingPDF(
        @Header("Ocp-Apim-Subscription-Key") subscriptionKey: String,
        @Header("Authorization") authToken: String,
        @Header("id-token") idToken: String,
        @Path("companyCodeId") companyCodeId: String,
        @Query("locale") locale: String
    ): Single<Response<ResponseBody>>


    @GET("customers/byuserid/{userId}")
    fun getContractInformationByUserId(
        @Header("Ocp-Apim-Subscription-Key") subscriptionKey: String,
        @Header("Authorization") authToken: String,
        @Header("id-token") idToken: String,
        @Path("userId") userId: String
    ): Single<UserParameters>

    /**
     * Returns only a tariff label for one tariff id, localized through the locale query value.
     */
    @GET("companycodes/{companyCodeId}/tariffs/{tariffId}/name")
    fun getTariffName(
        @Header("Ocp-Apim-Subscription-Key") subscriptionKey: String,
        @Header("Authorization") authToken: String,
        @Header("id-token") idToken: String,
        @Path("companyCodeId") companyCodeId: String,
        @Path("tariffId") tariffId: String,
        @Query("locale") locale: String
    ): Single<TariffLabel>

    /**
     * Contracts are listed under an OEM id and user id rather than a company code.
     */
    @GET("oems/{oemId}/customers/{userId}/contracts")
    fun getContracts(
        @Header("Ocp-Apim-Subscription-Key") subscriptionKey: String,
        @Header("Authorization") authToken: String,
        @Header("id-token") idToken: String,
        @Path("oemId") oemId: String,
        @Path("userId") userId: String
    ): Single<List<Contract>>

    @GET("oems/{oemId}/customers/{userId}")
    fun getUserProfile(
        @Header("Ocp-Apim-Subscription-Key") subscriptionKey: String,
        @Header("Authorization") authToken: String,
        @Header("id-token") idToken: String,
        @Path("oemId") oemId: String,
        @Path("userId") userId: String
    ): Single<UserProfile>

    @GET("companycodes/{companyCodeId}/customers/{userId}/invoices")
    fun getInvoices(
        @Header("Ocp-Apim-Subscription-Key") subscriptionKey: String,
        @Header("Authorization") authToken: String,
        @Header("id-token") idToken: String,
        @Path("companyCodeId") companyCode: String,
        @Path("userId") userId: String
    ): Single<List<Invoice>>

    /**
     * year and month are each dropped from the URL when null, so either one can be left out
     * independently.
     */
    @GET("companycodes/{companyCodeId}/customers/{userId}/chargingdata/transactions")
    fun getChargingDataTransactions(
        @Header("Ocp-Apim-Subscription-Key") subscriptionKey: String,
        @Header("Authorization") authToken: String,
        @Header("id-token") idToken: String,
        @Path("companyCodeId") companyCode: String,
        @Path("userId") userId: String,
        @Query("year") year: Int?,
        @Query("month") month: Int?
    ): Single<List<ChargingData>>

    /**
     * POSTs the OCPI codes as a JSON array body and receives a list of OcpiTariff for the given
     * contract.
     */
    @POST("oems/{oemId}/contracts/{contractId}/ocpi-tariff-request")
    fun fetchOCPITariff(
        @Header("Ocp-Apim-Subscription-Key") subscriptionKey: String,
        @Header("Authorization") authToken: String,
        @Header("id-token") idToken: String,
        @Path("oemId") oemId: String,
        @Path("contractId") contractId: String,
        @Body ocpiCodes: List<String>
    ): Single<List<OcpiTariff>>
}
