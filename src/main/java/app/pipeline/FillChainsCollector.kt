/*
 * Starts one FillChainCall per map entry, all concurrently on the IO dispatcher inside the
 * caller's scope, then waits for every one and returns the results keyed by entry key.
 */
package app.pipeline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class FillChainsCollector(
    private val entries: LinkedHashMap<String, String>,
    private val transform: suspend (String, String) -> Any?,
) {
    suspend fun collect(scope: CoroutineScope): Map<String, Any?> {
        val list = ArrayList<Deferred<Pair<String, Any?>>>(entries.size)
        for ((key, value) in entries) {
            list.add(
                scope.async(Dispatchers.IO) {
                    FillChainCall(key, transform, value).invoke()
                },
            )
        }
        // If any call throws, awaitAll rethrows and collect fails; otherwise toMap keeps the input
        // order, no keys collide because they come from one map, and empty input gives an empty
        // map.
        return list.awaitAll().toMap()
    }
}
