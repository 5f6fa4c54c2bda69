/*
 * Decodes every map entry concurrently on the IO dispatcher through HarmonyFetch, which hands the
 * key, value and transform to the pipeline's decodeSegment. Once all decodes finish, it keeps only
 * the non-null results, keyed by entry key.
 */
package app.pipeline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class HarmonyCollector(
    private val entries: LinkedHashMap<String, String>,
    private val plan: StaggeredPipeline,
    private val transform: suspend (String, String) -> Any?,
) {
    suspend fun collect(scope: CoroutineScope): Map<String, DecodedSegment> {
        val list = ArrayList<Deferred<Pair<String, Any?>>>(entries.size)
        for ((key, value) in entries) {
            list.add(
                scope.async(Dispatchers.IO) {
                    HarmonyFetch(key, plan, value, transform).invoke()
                },
            )
        }
        // Waits for every decode; a decode that throws makes awaitAll rethrow, so collect fails
        // rather than skipping that entry.
        val iterable = list.awaitAll()
        val result = ArrayList<Pair<String, DecodedSegment>>()
        // Segments that failed to decode are skipped
        for (pair in iterable) {
            val c1 = pair.first
            // The nullable cast lets null through, but a non-null result of any other type throws
            // ClassCastException.
            val d1 = pair.second as DecodedSegment?
            if (d1 != null) {
                result.add(Pair(c1, d1))
            }
        }
        // Keeps input order; with three entries where one decode returns null, the map has two
        // keys.
        return result.toMap()
    }
}
