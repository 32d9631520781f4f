/*
 * Defines the closed set of analytics events, each with a fixed event name and an optional
 * parameter map keyed by EventKey. Events that take arguments build their map inside the
 * superclass constructor call, converting values first: enum names are lowercased, and coordinates
 * and some booleans become strings. Events without arguments are singleton objects whose map stays
 * null. The SerializedName annotations on EventKey set the names Gson uses when it serializes
 * those constants. As a result, the constant names and the names sent out can differ.
 */
package com.torvatec.chargenow.analytics

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * params is null for the argument-free objects. Values are typed Any?, so a map can hold null
 * entries, such as the optional address parts of SearchOnMap or a null amenity array in
 * FilterOnMap. A map can also mix String, Boolean, Int and Array values.
 */
sealed class AnalyticsEvent(
    val eventName: String,
    val params: Map<EventKey, Any?>? = null
) {
    /**
     * Any code that serializes these keys with Gson writes the SerializedName value, not the
     * constant name. For example, SEARCH_STATE is written as "administrative_area_level_1" and
     * SEARCH_LATITUDE as "latitude". Renaming a constant leaves its output unchanged, but editing
     * an annotation changes it.
     */
    enum class EventKey {
        /**
         * The serialized names mix styles: most use snake_case, while SEARCH_TERM and IS_SIGNED_IN
         * use camelCase.
         */
        @SerializedName("charge_point_operator")
        CHARGE_POINT_OPERATOR,
        @SerializedName("searchTerm")
        SEARCH_TERM,
        @SerializedName("latitude")
        SEARCH_LATITUDE,
        @SerializedName("longitude")
        SEARCH_LONGITUDE,
        @SerializedName("country")
        SEARCH_COUNTRY,
        @SerializedName("administrative_area_level_1")
        SEARCH_STATE,
        @SerializedName("locality")
        SEARCH_CITY,
        @SerializedName("route")
        SEARCH_STREET,
        @SerializedName("street_number")
        SEARCH_HOUSE_NUMBER,
        @SerializedName("oem")
        SUPER_OEM,
        @SerializedName("start_method")
        START_METHOD,
        @SerializedName("success")
        SUCCESS,
        @SerializedName("evse_id")
        EVSE_ID,
        @SerializedName("error")
        ERROR,
        @SerializedName("navigation_provider")
        NAVIGATION_PROVIDER,
        @SerializedName("isSignedIn")
        IS_SIGNED_IN,
        @SerializedName("selected_amenity")
        SELECTED_AMENITY_FOR_BREAK,
        @SerializedName("selected_amenities")
        SELECTED_AMENITIES_IN_FILTER,
        @SerializedName("route_length")
        TRIP_PLANNER_ROUTE_LENGTH,
        @SerializedName("count_charge_stops")
        TRIP_PLANNER_ROUTE_COUNT_CHARGE_STOPS,
        @SerializedName("reason_for_timer_stop")
        TRIP_PLANNER_ROUTE_REASON_FOR_TIMER_STOP,
        @SerializedName("rating_value")
        RATING_VALUE,
        @SerializedName("rating_value_before")
        RATING_VALUE_BEFORE,
        @SerializedName("rating_value_after")
        RATING_VALUE_AFTER
    }

    /**
     * This event uses the same event name as the argument-free OpenChargingScreen object; only the
     * presence of START_METHOD tells them apart. The method is stored as its lowercased constant
     * name. Locale.ROOT keeps the result independent of the device language.
     */
    class OpenChargingScreenStart(startMethod: StartMethod) : AnalyticsEvent(
        "OpenChargingScreen",
        mapOf(EventKey.START_METHOD to startMethod.name.lowercase(Locale.ROOT))
    ) {

        /**
         * Each constant name becomes the parameter value after lowercasing, so renaming a constant
         * changes what is reported.
         */
        enum class StartMethod {
            /**
             * This constant is reported as "qr_code_scanner".
             */
            QR_CODE_SCANNER,
            /**
             * This constant is reported as "instant_remote_start_stop".
             */
            INSTANT_REMOTE_START_STOP
        }
    }

    /**
     * Latitude and longitude go through Double.toString, so 48.137 is sent as "48.137". Address
     * parts that are null stay in the map as null-valued entries rather than being left out.
     */
    class SearchOnMap(term: String, latLng: LatLng, country: String?, state: String?, city: String?, street: String?, houseNumber: String?) : AnalyticsEvent(
        "SearchOnMap",
        mapOf(
            EventKey.SEARCH_TERM to term,
            EventKey.SEARCH_LATITUDE to latLng.latitude.toString(),
            EventKey.SEARCH_LONGITUDE to latLng.longitude.toString(),
            EventKey.SEARCH_COUNTRY to country,
            EventKey.SEARCH_STATE to state,
            EventKey.SEARCH_CITY to city,
            EventKey.SEARCH_STREET to street,
            EventKey.SEARCH_HOUSE_NUMBER to houseNumber,
        )
    )

    /**
     * Unlike TrackRemoteStartResult, this event stores success as the String "true" or "false",
     * not as a Boolean.
     */
    class TrackAddCoupons(success: Boolean) : AnalyticsEvent("TrackAddCoupons", mapOf(EventKey.SUCCESS to success.toString()))

    /**
     * The when is exhaustive over the sealed RemoteStartResult, so no else branch is needed. The
     * error value joins three fields with underscores through string templates, and null fields
     * become the text "null". For example, Failure(409, "BUSY", null) gives "409_BUSY_null".
     */
    class TrackRemoteStartResult(evseId: String, result: RemoteStartResult) : AnalyticsEvent(
        "TrackRemoteStartResult",
        when (result) {
            is RemoteStartResult.Success -> mapOf(
                EventKey.SUCCESS to true,
                EventKey.EVSE_ID to evseId,
            )

            is RemoteStartResult.Failure -> mapOf(
                EventKey.SUCCESS to false,
                EventKey.EVSE_ID to evseId,
                EventKey.ERROR to "${result.statusCode}_${result.status}_${result.errorType}",
            )
        }
    ) {

        // Adding a subclass here forces the constructor's when expression to handle it, or the
        // code won't compile.
        sealed class RemoteStartResult {

            /**
             * Success carries no data; the EVSE id comes from the outer event's constructor.
             */
            object Success : RemoteStartResult()

            /**
             * Only status is required; a missing statusCode or errorType still yields a three-part
             * error string.
             */
            data class Failure(val statusCode: Int?, val status: String, val errorType: String?) : RemoteStartResult()
        }
    }

    /**
     * Tracks the navigation provider chosen for direct navigation
     */
    class ClickOnNavigation(navigationProvider: String) : AnalyticsEvent("ClickOnNavigation", mapOf(EventKey.NAVIGATION_PROVIDER to navigationProvider))

    /**
     * Tracks user selected navigation on routes
     */
    class ClickOnExportRoute(navigationProvider: String) : AnalyticsEvent("ClickOnExportRoute", mapOf(EventKey.NAVIGATION_PROVIDER to navigationProvider))

    /**
     * track selected filter array
     */
    class FilterOnMap(selectedAmenities: Array<String>?) : AnalyticsEvent("FilterOnMap", mapOf(EventKey.SELECTED_AMENITIES_IN_FILTER to selectedAmenities))

    /**
     * tracks all selected amenities for break
     */
    class AddedAmenityBreak(selectedAmenityName: String) : AnalyticsEvent("AddedAmenityBreak", mapOf(EventKey.SELECTED_AMENITY_FOR_BREAK to selectedAmenityName))

    /**
     * tracks when User used trip planner
     */
    class UsedTripPlanner(reasonForTimerStop: TripPlannerStopReason = TripPlannerStopReason.START_TIMER) : AnalyticsEvent("UsedTripPlanner",
        mapOf(EventKey.TRIP_PLANNER_ROUTE_REASON_FOR_TIMER_STOP to reasonForTimerStop.key)) {
        /**
         * The key string, not the constant name, goes into the map. UsedTripPlanner falls back to
         * START_TIMER when no reason is given.
         */
        enum class TripPlannerStopReason(val key: String) {
            /**
             * This constant is sent as "start_navigation".
             */
            START_NAVIGATION("start_navigation"),
            /**
             * This constant is sent as "return_to_map".
             */
            RETURN_TO_MAP("return_to_map"),
            /**
             * This constant is sent as "navigate_to_station".
             */
            NAVIGATE_TO_STATION("navigate_to_station"),
            START_TIMER("")
        }
    }

    /**
     * tracks when user selected trip Route
     */
    class SelectedTrip(routeLength: Int, countChargeStops: Int) : AnalyticsEvent(
        "SelectedTrip",
        mapOf(
            EventKey.TRIP_PLANNER_ROUTE_LENGTH to routeLength,
            EventKey.TRIP_PLANNER_ROUTE_COUNT_CHARGE_STOPS to countChargeStops
        )
    )

    /**
     * Tracks a call to the charge point operator's support hotline
     */
    class CPOSupportHotline(operator: String) : AnalyticsEvent("CPOSupportHotline", mapOf(EventKey.CHARGE_POINT_OPERATOR to operator))

    /**
     * Tracks if user clicks on 'My Ratings'
     */
    object ClickOnMyRatings : AnalyticsEvent("ClickOnMyRatings")

    /**
     * user added new Rating
     */
    class AddRating(ratingValue: Int) : AnalyticsEvent("AddRating", mapOf(EventKey.RATING_VALUE to ratingValue))

    /**
     * user edited Rating
     */
    class EditRating(ratingValueBefore: Int, ratingValueAfter: Int) : AnalyticsEvent(
        "EditRating",
        mapOf(
            EventKey.RATING_VALUE_BEFORE to ratingValueBefore,
            EventKey.RATING_VALUE_AFTER to ratingValueAfter
        )
    )

    /**
     * user deleted rating entry
     */
    object DeleteRating : AnalyticsEvent("DeleteRating")

    /**
     * user clicked on any list view of POIs
     */
    object ClickOnListView : AnalyticsEvent("ClickOnListView")

    /**
     * user opened the waypoint List
     */
    object ClickOnWaypointList : AnalyticsEvent("ClickOnWaypointList")

    /**
     * Launched QR Scanner
     */
    object UseQRScanner : AnalyticsEvent("UseQRScanner")

    /**
     * Searched for nearest POI to current position
     */
    object SearchNearestPOI : AnalyticsEvent("SearchNearestPOI")

    /**
     * event for use trip planner
     */
    object UseTripPlanner : AnalyticsEvent("UseTripPlanner")

    /**
     * clicked the support hotline section
     */
    object DCSSupportHotline : AnalyticsEvent("DCSSupportHotline")

    /**
     * Opened Charging Screen
     */
    object OpenChargingScreen : AnalyticsEvent("OpenChargingScreen")

    /**
     * Started charging
     */
    object StartCharging : AnalyticsEvent("StartCharging")

    /**
     * Clicked on Contracts
     */
    object ClickOnContracts : AnalyticsEvent("ClickOnContracts")

    /**
     * Clicked on Dashboard card
     */
    object ClickOnDashboard : AnalyticsEvent("ClickOnDashboard")

    /**
     * When user clicks on a favorites item
     */
    object ClickOnFavorites : AnalyticsEvent("ClickOnFavorites")

    /**
     * When user opens favorites list
     */
    object ClickOnFavoritesList : AnalyticsEvent("ClickOnFavoritesList")

    /**
     * Clicked on Invoices
     */
    object ClickOnInvoices : AnalyticsEvent("ClickOnInvoices")

    /**
     * Opens legend
     */
    object ClickOnLegend : AnalyticsEvent("ClickOnLegend")

    /**
     * change selected contracts
     */
    object ClickOnSwitchContracts : AnalyticsEvent("ClickOnSwitchContracts")

    /**
     * Click on POI marker
     */
    object ClickOnPOI : AnalyticsEvent("ClickOnPOI")

    /**
     * Click on Fuel POI marker
     */
    object ClickOnFuelPOI : AnalyticsEvent("ClickOnFuelPOI")
}
