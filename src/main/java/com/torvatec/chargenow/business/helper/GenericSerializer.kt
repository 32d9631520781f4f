/*
 * Gson adapter that tags each serialized JSON object with a "class" key taken from the supplied
 * key-to-class map. On reading, it uses that key to pick the concrete class, and falls back to the
 * requested type. Non-object JSON is passed through by type alone.
 */
package com.torvatec.chargenow.business.helper

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class GenericSerializer constructor(private val classKeys: HashMap<String, Class<*>>) : JsonSerializer<Any>,
    JsonDeserializer<Any> {
    /**
     * A separate plain Gson, not the passed context, so the nested calls don't re-enter this
     * adapter.
     */
    private val gson: Gson = Gson()

    private fun resolveClass(map: HashMap<String, Class<*>>, classKey: String, fallback: Type): Type {
        return map[classKey] ?: fallback
    }

    private fun findKeyForType(map: HashMap<String, Class<*>>, type: Type): String? {
        return map.keys.find { map[it] == type }
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Any {
        var cls: Type = typeOfT

        if (json.isJsonObject) {
            // Each object must carry a string "class" member; a key missing from the map falls
            // back to typeOfT.
            val className = json.asJsonObject.get("class").asString
            cls = resolveClass(classKeys, className, typeOfT)
        }

        return gson.fromJson<Any>(json, cls)
    }

    override fun serialize(src: Any, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val je = gson.toJsonTree(src)

        if (je.isJsonObject) {
            val jo = je.asJsonObject
            // A type absent from the map gives a null key, which addProperty writes as JSON null.
            jo.addProperty("class", findKeyForType(classKeys, typeOfSrc))
        }

        return je
    }
}
