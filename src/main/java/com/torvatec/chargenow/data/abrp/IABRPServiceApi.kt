/*
 * Declares Retrofit endpoints for a route-planning and charger service. Each method returns an
 * RxJava Single that sends its HTTP request only when subscribed, then emits the parsed body or
 * fails with an HTTP error on a non-2xx reply. Every call carries the caller's API key in the
 * Authorization header. Fixed query flags written into the relative URLs are merged with the
 * per-call @Query values. Nullable parameters passed as null are left out of the URL entirely, and
 * a list such as plugTypes becomes one repeated types parameter per element.
 */
package com.torvatec.chargenow.data.abrp

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Service Api for ABRP
 */
interface IABRPServiceApi {

    /**
     * Returns a request emitting the CarModels
     * @param key an API key
     */
    @GET("get_carmodels")
    fun getCarModels (
        @Header("Authorization") key:String
    ): Single<CarModelsResponse>


    /**
     * Returns a request emitting an AbrpWaypoint
     * @param key an API key
     * @param lat the latitude to search around
     * @param lon the longitude to search around
     * @param radius is the max distance away from lat/lon
     * @param plugTypes the plug types to filter by
     */
    @GET("get_chargers")
    fun getChargers (
        @Header("Authorization") key: String,
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("radius") radius: Double,
        @Query("types") plugTypes: List<PlugType>?
    ): Single<AbrpWaypoint>

    /**
     * The flags path_steps, path_polyline and realtime_charger_status are sent on every plan call,
     * and findAmenityAlts is non-nullable, so it is always present too. The Any-typed network id
     * parameters go out as one parameter per element when given an Iterable or array, and
     * otherwise as their string form.
     */
    @GET("plan?path_steps=false&path_polyline=true&realtime_charger_status=true")
    fun plan (
        @Header("Authorization") key: String,
        @Query("destinations") destinations: String,
        @Query("car_model") carModel: String,
        @Query("ref_consumption") refConsumption: Double?,
        @Query("fast_chargers") fastChargers: String?,
        @Query("allowed_network_ids") allowedNetworkIds: Any?,
        @Query("find_alts") findAlts: Boolean?,
        @Query("adjust_speed") adjustSpeed: Boolean?,
        @Query("find_next_charger_alts") findNextChargerAlts: Boolean?,
        @Query("initial_soc_perc") initialSocPerc: Float?,
        @Query("arrival_soc_perc") arrivalSocPerc: Float?,
        @Query("charger_soc_perc") chargerSocPerc: Float?,
        @Query("preferred_network_ids") preferredNetworkIds: Any?,
        @Query("allowed_dbs") allowedDbs: String?,
        @Query("network_preferences") networkPreferences: String?,
        @Query("group_preferences") groupPreferences: String?,
        @Query("access_preferences") accessPreferences: String?,
        @Query("realtime_weather") realtimeWeather: Boolean?,
        @Query("realtime_chargers") realtimeChargers: Boolean?,
        @Query("allow_ferry") allowFerry: Boolean?,
        @Query("allow_motorway") allowMotorway: Boolean?,
        @Query("allow_toll") allowToll: Boolean?,
        @Query("amenity_categories_maxdist") amenityCategoriesMaxdist: Int?,
        @Query("amenity_search") amenitySearch: String?,
        @Query("find_amenity_alts") findAmenityAlts: Boolean,
        @Query("exclude_ids") excludeIds: String?,
        @Query("max_speed") maxSpeed: Double?
    ): Single<AbrpRoute>

    /**
     * Sends the RefreshPlanRequest, serialized by the converter, as the body alongside the
     * required planUuid and routeSteps; current_soc_perc is dropped when socPerc is null.
     */
    @POST("refresh_plan?path_steps=false&path_polyline=true")
    fun refreshPlan(
        @Header("Authorization") key: String,
        @Query("route_steps") routeSteps: String,
        @Query("plan_uuid") planUuid: String,
        @Query("current_soc_perc") socPerc: Float?,
        @Body body: RefreshPlanRequest
    ): Single<AbrpRoute>

    /**
     * chargerIds and amenityCategories are each sent as a single query value exactly as given,
     * while get_amenities=true is fixed in the URL.
     */
    @GET("get_chargers?get_amenities=true")
    fun getChargersAndAmenities (
        @Header("Authorization") key: String,
        @Query("ids") chargerIds: String,
        @Query("amenity_maxdist") amenityMaxDist: Int,
        @Query("amenity_categories") amenityCategories: String
    ): Single<AbrpWaypoint>


    /**
     * Declared with Any, so the body is not mapped to a model type and callers get whatever
     * generic structure the JSON converter builds.
     */
    @GET("get_outlet_types")
    fun getOutletTypes (
        @Header("Authorization") key:String
    ): Single<Any>

    /**
     * Registration inputs travel entirely in the query string with no request body; typecode and
     * clear_previous_tokens are omitted when null.
     */
    @POST("tlm/register_device")
    fun registerDongle (
        @Header("Authorization") key:String,
        @Query("serial") serial: String,
        @Query("typecode") typeCode: String?,
        @Query("clear_previous_tokens") clearPreviousTokens: Boolean?
    ): Single<RegisterDongleResponse>

    @POST("tlm/get_telemetry")
    fun getDongleTelemetry(
        @Header("Authorization") key:String,
        @Query("token") token: String
    ): Single<TelemetryResponse>

}
