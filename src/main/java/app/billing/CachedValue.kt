package app.billing

/** A value held by [PersistedCache] with the time it was cached. */
data class CachedValue<T>(
    val cachedAtMs: Long,
    val value: T,
)
