/*
 * Calls the loader once with its key and value and pairs the result with that key, ready for
 * toMap.
 */
package app.pipeline

class EntryLoader(
    private val loader: suspend (String, String) -> Any?,
    private val key: String,
    private val value: String
) {
    suspend fun load(): Pair<String, Any?> {
        val mapKey = key
        val result = this.loader.invoke(key, value)
        return Pair(mapKey, result)
    }
}
