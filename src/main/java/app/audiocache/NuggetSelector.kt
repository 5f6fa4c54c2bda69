/*
 * Picks which cached nuggets to remove when the cache exceeds its byte limit. selectEvictions
 * scores each manifest with scoreManifest, adds bonuses for protected or preferred-theme hashes,
 * and sorts ascending. It then walks that order, subtracting each chosen nugget's size until the
 * running total reaches the target. Pinned, favorite and session-filtered hashes are skipped,
 * never returned.
 */
package app.audiocache

import kotlin.math.ln
import kotlin.math.pow

/**
 * Eviction-scoring logic for [NuggetCache].
 */
internal class NuggetSelector {
    private val pinnedIds: Set<String> = emptySet()
    private val preferredTags: Set<String> = emptySet()
    private val favoriteIds: Set<String> = emptySet()

    /**
     * Hashes matched by this filter are skipped during eviction. It is the session's hash check
     * (app/audio4/SessionHashFilter.containsHash, whose class R8 merged with an unrelated listener).
     */
    @Volatile
    var sessionFilter: ((String) -> Boolean)? = null

    /**
     * Returns the hashes to evict, lowest score first, until the size drops to 80% of [maxBytes].
     */
    fun selectEvictions(manifests: List<NuggetManifest>, currentSize: Long, maxBytes: Long): List<String> {
        if (currentSize <= maxBytes) {
            return emptyList()
        }
        // Evicting down to 80% leaves headroom below the limit; for example, maxBytes 1000 gives a
        // target of 800.
        val targetSize = (maxBytes * 0.8).toLong()
        val nowMs = System.currentTimeMillis()
        val scored = manifests.map { manifest ->
            val hash = manifest.nuggetHash
            val score = when {
                // A +1000 bonus pushes pinned and favorite hashes to the end of the order;
                // preferred themes add only +50.
                hash in pinnedIds -> scoreManifest(manifest, nowMs) + 1000f
                hash !in favoriteIds -> {
                    var base = scoreManifest(manifest, nowMs)
                    val theme = manifest.theme
                    if (theme != null && theme in preferredTags) {
                        base += 50f
                    }
                    base
                }
                else -> scoreManifest(manifest, nowMs) + 1000f
            }
            hash to score
        }.sortedBy { it.second }

        val evictions = ArrayList<String>()
        var remaining = currentSize
        for ((hash, _) in scored) {
            // A skipped hash doesn't lower the running total, so the loop may reach the end of the
            // list still above target.
            if (remaining <= targetSize) {
                break
            }
            if (hash in pinnedIds || hash in favoriteIds) {
                continue
            }
            val filter = sessionFilter
            if (filter != null && filter(hash)) {
                continue
            }
            // The sizes come from the first manifest with this hash, so duplicate hashes all
            // subtract that one's size.
            val manifest = manifests.first { it.nuggetHash == hash }
            evictions.add(hash)
            // 1024 bytes allowance for the manifest file
            remaining -= manifest.consciousFileSizeBytes + manifest.subliminalFileSizeBytes + 1024
        }
        return evictions
    }

    companion object {
        /**
         * Recency and time since last use each halve every 72 hours, with a floor of 0.01. For
         * example, a nugget 72h old, used just now, with no uses scores 0.5×1×1 = 0.5.
         */
        internal fun scoreManifest(manifest: NuggetManifest, nowMs: Long): Float {
            val hoursTotal = 1000f * 60f * 60f
            val ageHours = (nowMs - manifest.createdAt).toFloat() / hoursTotal
            val recencyScore = when {
                ageHours <= 0f -> 1f
                ageHours >= 720f -> 0.01f
                else -> 2.0.pow((-ageHours / 72f).toDouble()).toFloat().coerceAtLeast(0.01f)
            }
            val hoursSinceUse = (nowMs - manifest.lastUsedAt).toFloat() / hoursTotal
            val frequencyScore = if (hoursSinceUse <= 0f) 1f
            else 2.0.pow((-hoursSinceUse / 72f).toDouble()).toFloat().coerceAtLeast(0.01f)
            // A count of 1 gives 1 + 2·ln 2 ≈ 2.39.
            val usageBoost = if (manifest.usageCount <= 0) 1f else 1f + ln(1f + manifest.usageCount.toFloat()) * 2f
            return recencyScore * frequencyScore * usageBoost * 1f
        }
    }
}
