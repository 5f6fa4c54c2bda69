/*
 * Holds one decode of a key and value and runs it later through the pipeline's decodeSegment,
 * passing the transform along, then returns the key paired with the result, which may be null.
 */
package app.pipeline

class HarmonyFetch(
    private val key: String,
    private val harmony: StaggeredPipeline,
    private val value: String,
    private val transform: suspend (String, String) -> Any?,
) {
    suspend operator fun invoke(): Pair<String, Any?> {
        val currentKey = key
        val result = harmony.decodeSegment(currentKey, value, transform)
        return Pair(currentKey, result)
    }
}
