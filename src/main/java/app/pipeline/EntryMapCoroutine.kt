package app.pipeline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// Runs [transform] for every entry in parallel on the IO dispatcher and maps each key to its result.
class EntryMapCoroutine(
    private val entries: LinkedHashMap<String, String>,
    private val transform: suspend (String, String) -> Any?
) {
    /**
     * Every transform starts before any is awaited. awaitAll throws on the first failure. Result
     * order follows the insertion order of entries.
     */
    suspend fun run(scope: CoroutineScope): Map<String, Any?> {
        val deferreds = entries.map { (k, p) ->
            scope.async(Dispatchers.IO) {
                k to transform(k, p)
            }
        }
        val results = deferreds.awaitAll()
        return results.toMap()
    }
}
