package J7

import org.json.JSONArray
import org.json.JSONObject

/** Shrunk helper (J7.O_2): org.json values to Kotlin collections, as bundle/EntityMapper reads them; absent gives empty. */
object O_2 {
    @JvmStatic
    fun J(obj: JSONObject?): Map<String, Double> {
        val result = LinkedHashMap<String, Double>()
        if (obj == null) return result
        for (key in obj.keys()) result[key] = obj.getDouble(key)
        return result
    }

    @JvmStatic
    fun L(array: JSONArray?): List<String> {
        if (array == null) return emptyList()
        return (0 until array.length()).map { array.getString(it) }
    }
}
