package json

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Field readers for parsed JSON objects. */
object JsonFields {
    /** The text of [key] in [obj]; null when the key is absent, JSON null or not a primitive. */
    fun optString(obj: JsonObject, key: String): String? {
        val element = obj[key]
        if (element == null || element is JsonNull || element !is JsonPrimitive) return null
        return element.content
    }
}
