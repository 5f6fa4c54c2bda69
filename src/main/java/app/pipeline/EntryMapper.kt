package app.pipeline

/** One entry's load in [AsyncEntryMapper]: runs the transform on the key and value and pairs the key with its result. */
class EntryMapper(
    private val transform: suspend (String, String) -> Any?,
    private val key: String,
    private val value: String,
) {
    suspend fun load(): Pair<String, Any?> = Pair(key, transform(key, value))
}
