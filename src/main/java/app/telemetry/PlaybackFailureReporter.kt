package app.telemetry

import app.billing.SubscriptionDetailsCache
import app.support.mapSubscriptionState
import com.velroren.sdk.android.data.db.CatalogDatabase

/**
 * PlaybackFailureReporter — emits playback_failed events when users encounter errors.
 *
 * Classifies errors into stable failure_class taxonomy for drill-in reporting.
 */
class PlaybackFailureReporter(
    private val eventPoster: Telemetry,
    private val catalogDatabase: CatalogDatabase,
    private val subscriptionDetailsCache: SubscriptionDetailsCache,
) {
    /**
     * Reports a playback failure.
     */
    suspend fun reportPlaybackFailure(errorMsg: String, journeyType: String) {
        // Only the tier is reported for failures; the paid state is discarded.
        val (tier, _) = mapSubscriptionState(
            runCatching { subscriptionDetailsCache.readSnapshot() }.getOrNull()
        )
        // Gets the BundleInstallEntity for "core_v1" and returns first 8 chars of sha256
        val bundleSha = runCatching {
            // A missing install row, a null hash or a DAO error all report bundle_sha as
            // "unknown".
            val installEntity = catalogDatabase.bundleInstallDao().getByBundleId("core_v1")
            installEntity?.installedSegmentsArchiveSha256?.take(8)
        }.getOrNull() ?: "unknown"
        // Any error while posting is swallowed, so reporting a failure never throws to the caller.
        runCatching {
            // The first match wins in this order. A message containing both "legacy" and "timed
            // out" is classed as legacy_path_retired.
            val failureClass = when {
                errorMsg.contains("legacy", ignoreCase = true) -> "legacy_path_retired"
                errorMsg.contains("timed out", ignoreCase = true) -> "prepare_timeout"
                errorMsg.contains("no pipeline", ignoreCase = true) -> "no_pipeline"
                errorMsg.contains("needs a moment", ignoreCase = true) -> "device_underrun"
                else -> "other"
            }
            // Only scalar fields are posted.
            eventPoster.trackEvent(
                "playback_failed",
                mapOf(
                    "failure_class" to failureClass,
                    "journey_type" to journeyType,
                    "tier" to tier,
                    "bundle_sha" to bundleSha,  // first 8 chars
                ),
            )
        }
    }
}
