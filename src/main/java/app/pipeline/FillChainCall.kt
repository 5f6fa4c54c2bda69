/*
 * Holds a key, a value and a suspending action so the call can run later, returning the key paired
 * with the action's result, including null.
 */
package app.pipeline

class FillChainCall(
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
