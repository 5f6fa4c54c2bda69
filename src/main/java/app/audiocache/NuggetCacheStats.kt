/*
 * Read-only snapshot of cache size, nugget ages, usage, session hit/miss counts, render timing and
 * evictions.
 */
package app.audiocache

data class NuggetCacheStats(
    val totalNuggets: Int,
    val totalSizeBytes: Long,
    val maxSizeBytes: Long,
    val oldestNuggetMs: Long?,
    val newestNuggetMs: Long?,
    val averageUsageCount: Float,
    val sessionCacheHits: Int,
    val sessionCacheMisses: Int,
    val averageRenderTimeMs: Long,
    val evictionCount: Int,
)
