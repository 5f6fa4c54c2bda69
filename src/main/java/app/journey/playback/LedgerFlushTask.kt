package app.journey.playback

import com.dalsatro.app.journey.service.DalsatroPlaybackService

/**
 * Flushes the session ledger's accumulated exposures; failures are ignored.
 */
internal class LedgerFlushTask(
    private val service: DalsatroPlaybackService
) {
    suspend fun flushLedger() {
        // Flush errors are dropped, so callers never get an exception from here.
        runCatching {
            service.sessionLedger.flushExposures()
        }
    }
}
