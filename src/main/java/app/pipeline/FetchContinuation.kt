package app.pipeline

// Calls [fetch] with the two stored strings and returns its result.
class FetchContinuation(
    private val fetch: suspend (String, String) -> Any?,
    private val voice: String,
    private val style: String
) {
    /**
     * Exceptions from fetch propagate to the caller.
     */
    suspend fun run(): Any? {
        return fetch(voice, style)
    }
}
