/*
 * A Gson adapter that turns each route path point, encoded as a JSON array, into an
 * AbrpRoute.PathElement by reading the first two entries as doubles and the third as a float.
 */
package com.torvatec.chargenow.data.abrp

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class PathElementDeserializer : JsonDeserializer<AbrpRoute.PathElement> {
    // Each path element is a JSON array: [latitude, longitude, third component]
    override fun deserialize(data: JsonElement, type: Type?, context: JsonDeserializationContext?): AbrpRoute.PathElement? {
        // An array shorter than three entries makes JsonArray.get throw, and a non-numeric entry
        // fails in the as-conversion, so one bad point aborts parsing of the whole route.
        val latitude = data.asJsonArray[0].asDouble
        val longitude = data.asJsonArray[1].asDouble
        val thirdComponent = data.asJsonArray[2].asFloat

        return AbrpRoute.PathElement(latitude, longitude, thirdComponent)
    }
}
