package app.audio4

import app.pipeline.DecodedSegment
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * Two-tier cache for decoded HRTF audio segments.
 *
 * **L1 (pinned):** [activeKeys] — cycle IDs currently in the rendering
 * pipeline. Segments matching these keys are stored in [entries]
 * and protected from LRU eviction. A pinned hit wins over LRU.
 *
 * **L2 (LRU):** [lru] — [ByteBudgetLruCache] with a 3,175,200 byte budget.
 * Stores all non-pinned segments.
 *
 * [reset] clears all pinned state in one call when the user
 * jumps to a new position or restarts.
 */
internal class ResultCache {
    /**
     * Byte budget for the non-pinned tier only. Pinned entries are tracked separately in
     * sizeBytes.
     */
    private val lru = ByteBudgetLruCache(3_175_200)
    internal val entries = ConcurrentHashMap<String, DecodedSegment>()
    internal val lock = Any()

    /** L1 pinned cycle IDs. Never evicted from [entries] when in this set. */
    @Volatile
    var activeKeys: Set<String> = emptySet()

    /** Bytes used by pinned entries only. */
    internal val sizeBytes = AtomicLong(0)

    // ── Diagnostic counters ─────────────────────
    internal val hits = AtomicInteger(0)
    internal val pinnedHits = AtomicInteger(0)
    internal val insertions = AtomicInteger(0)
    internal val replacements = AtomicInteger(0)
    internal val evictedKeys = AtomicInteger(0)

    /**
     * Get a decoded segment, checking pinned set first, then LRU.
     * On miss: call loader (heavy I/O OUTSIDE the lock so concurrent readers
     * are not blocked during decode), then store under the lock.
     */
    suspend fun getOrLoad(key: String, loader: suspend () -> DecodedSegment): DecodedSegment {
        // Fast path: pinned cache hit
        if (key in activeKeys) {
            synchronized(lock) {
                // Rechecked under the lock because reset() may have cleared activeKeys since the
                // unlocked check.
                if (key in activeKeys) {
                    entries[key]?.let {
                        hits.incrementAndGet(); pinnedHits.incrementAndGet(); return it
                    }
                }
            }
            // Pinned miss: load outside the lock, then store as pinned if the key is still pinned,
            // otherwise in the LRU
            if (key in activeKeys) {
                // Concurrent callers for the same key may each run loader. The last pinned put
                // wins.
                val audio = loader()
                var stored = false
                synchronized(lock) {
                    if (key in activeKeys) {
                        val prev = entries.put(key, audio)
                        // Counts 2 bytes per sample. Replacing a 1,000-sample entry with a
                        // 1,200-sample one adds 2,400 − 2,000 = 400 bytes.
                        sizeBytes.addAndGet(audio.samples.size.toLong() * 2 - (prev?.samples?.size ?: 0).toLong() * 2)
                        insertions.incrementAndGet(); if (prev != null) replacements.incrementAndGet()
                        stored = true
                    }
                }
                // If reset() unpinned the key during the load, the segment goes to the LRU
                // instead.
                if (stored) return audio
                lru.put(key, audio)
                insertions.incrementAndGet()
                return audio
            }
        }

        // L2 LRU lookup
        lru.get(key)?.let { hits.incrementAndGet(); return it }

        // Miss — load and store in LRU
        val audio = loader()
        lru.put(key, audio)
        insertions.incrementAndGet()
        return audio
    }

    /**
     * Reset for a new stream (seek, start, or format change).
     * Clears all pinned keys and entries; the LRU cache is left as it is.
     */
    fun reset() = synchronized(lock) {
        // Counts pinned keys dropped, not stored entries.
        evictedKeys.addAndGet(activeKeys.size)
        activeKeys = emptySet()
        entries.clear()
        sizeBytes.set(0)
    }

}
