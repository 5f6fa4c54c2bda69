/*
 * Starts one EntryMapper per entry concurrently on the IO dispatcher, waits for all, and builds a
 * map from the pairs their load calls return; any failure fails the call.
 */
package app.pipeline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class AsyncEntryMapper(
    private val entries: LinkedHashMap<String, String>,
    private val transform: suspend (String, String) -> Any?
) {
    suspend operator fun invoke(requireAll: CoroutineScope): Map<String, Any?> {
        val deferred = entries.entries.map { entry ->
            requireAll.async(Dispatchers.IO) {
                EntryMapper(transform, entry.key, entry.value).load()
            }
        }
        val results = deferred.awaitAll()
        return results.toMap()
    }
}
