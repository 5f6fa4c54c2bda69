/*
 * Holds one suspending action with its key and value; invoking it runs the action and returns the
 * key paired with whatever it returned, null included.
 */
package app.pipeline

class FillChainLookup(
    private val key: String,
    private val action: suspend (String, String) -> Any?,
    private val value: String,
) {
    suspend operator fun invoke(): Pair<String, Any?> {
        val currentKey = key
        val result = action(currentKey, value)
        return Pair(currentKey, result)
    }
}
