/*
 * Kotlin classes that Gson fills from the place autocomplete and place details JSON. The nullable
 * properties cover keys an answer may leave out.
 */
package com.torvatec.chargenow.data.places

import com.google.gson.annotations.SerializedName

/** Gson models of the place search answers. */
class PredictionsResponse(val status: String?, val predictions: List<Prediction>?)

class Prediction(
    @SerializedName("place_id") val placeId: String,
    val description: String?,
    @SerializedName("structured_formatting") val formatting: Formatting?
)

class Formatting(
    @SerializedName("main_text") val mainText: String?,
    @SerializedName("secondary_text") val secondaryText: String?
)

class PlaceResponse(val status: String?, val result: PlaceResult?)

class PlaceResult(
    @SerializedName("place_id") val placeId: String?,
    val name: String?,
    @SerializedName("formatted_address") val address: String?,
    val geometry: Geometry?,
    @SerializedName("address_components") val addressComponents: List<PlaceAddressComponent>?
)

class Geometry(val location: Point?)

/**
 * lat and lng are primitive doubles, so a missing key reads as 0.0 rather than null.
 */
class Point(val lat: Double, val lng: Double)

class PlaceAddressComponent(@SerializedName("long_name") val longName: String, val types: List<String>?)
