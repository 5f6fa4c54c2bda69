/*
 * Drains the process-wide MetricCounters into a single telemetry event. Each counter is read and
 * zeroed atomically, and the batch is dropped if every value is zero. Otherwise a short bundle
 * fingerprint is looked up in CatalogDatabase and attached. The event goes through
 * Telemetry.trackEvent, so that class's consent checks still apply.
 */
package app.telemetry

import app.availability.ContentHealthSnapshot
import app.availability.MetricCounters
import com.velroren.sdk.android.data.db.CatalogDatabase

/**
 * Emits `content_health_rollup` events from [MetricCounters] and resets them.
 *
 * Fires only when at least one counter is non-zero (avoids empty events). Metadata is the
 * installed bundle's SHA prefix plus the counter values.
 */
class ContentHealthReporter(
    private val database: CatalogDatabase,
    private val eventPoster: Telemetry
) {
    /**
     * Reports counts accumulated since the previous call. For example, if resolverMissCount is 3,
     * the snapshot gets 3 and the counter becomes 0. An immediate second call with no new
     * increments then returns early.
     */
    suspend fun reportContentHealth() {
        // Each getAndSet(0L) is atomic on its own, but the eight counters are not read together.
        // An increment landing mid-snapshot goes to this rollup or the next one, never to both.
        val snapshot = ContentHealthSnapshot(
            resolverMiss = MetricCounters.resolverMissCount.getAndSet(0L),
            segmentMissing = MetricCounters.segmentMissingCount.getAndSet(0L),
            ceDeadNode = MetricCounters.ceDeadNodeCount.getAndSet(0L),
            ceFallbackUsed = MetricCounters.ceFallbackUsedCount.getAndSet(0L),
            voiceGenderMismatch = MetricCounters.voiceGenderMismatchCount.getAndSet(0L),
            ghostCard = MetricCounters.ghostCardCount.getAndSet(0L),
            ceDeltaMergeFail = MetricCounters.ceDeltaMergeFailCount.getAndSet(0L),
            collectionSubstitution = MetricCounters.collectionSubstitutionCount.getAndSet(0L)
        )

        // Only emit if at least one counter is non-zero (avoids empty events).
        if (snapshot.resolverMiss == 0L && snapshot.segmentMissing == 0L &&
            snapshot.ceDeadNode == 0L && snapshot.ceFallbackUsed == 0L &&
            snapshot.voiceGenderMismatch == 0L && snapshot.ghostCard == 0L &&
            snapshot.ceDeltaMergeFail == 0L && snapshot.collectionSubstitution == 0L) {
            // Nothing is lost by returning here, because every drained counter was already zero.
            return
        }

        // A DAO exception, a missing row or a null SHA all yield "unknown". take(8) keeps the
        // first eight characters, or fewer if the stored string is shorter.
        val bundleSha = runCatching {
            database.bundleInstallDao()
                .getByBundleId("core_v1")
                ?.installedSegmentsArchiveSha256
                ?.take(8)
        }.getOrNull() ?: "unknown"

        // Any exception from trackEvent is swallowed, and the counters drained above stay at zero.
        runCatching {
            // Metadata is a String map, so each count is sent as decimal text. Zero counts still
            // appear as "0" whenever at least one counter is non-zero.
            eventPoster.trackEvent("content_health_rollup", mapOf(
                "bundle_sha" to bundleSha,
                "resolver_miss" to snapshot.resolverMiss.toString(),
                "segment_missing" to snapshot.segmentMissing.toString(),
                "ce_dead_node" to snapshot.ceDeadNode.toString(),
                "ce_fallback_used" to snapshot.ceFallbackUsed.toString(),
                "voice_gender_mismatch" to snapshot.voiceGenderMismatch.toString(),
                "ghost_card" to snapshot.ghostCard.toString(),
                "ce_delta_merge_fail" to snapshot.ceDeltaMergeFail.toString(),
                "collection_substitution" to snapshot.collectionSubstitution.toString()
            ))
        }
    }
}
