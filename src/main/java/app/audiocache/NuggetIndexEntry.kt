/*
 * Immutable metadata for one cached nugget, identified by its hash.
 */
package app.audiocache

/**
 * In-memory index entry for one cached nugget.
 */
data class NuggetIndexEntry(
    val hash: String,
    val createdAt: Long,
    val lastUsedAt: Long,
    val usageCount: Int,
    val sizeBytes: Long,
    val sdkVersion: String,
    val theme: String?,
) {
    /**
     * Returns a copy with only the use time and count changed; every other field carries over.
     */
    internal fun withUsage(lastUsedAt: Long, usageCount: Int): NuggetIndexEntry =
        copy(lastUsedAt = lastUsedAt, usageCount = usageCount)
}
