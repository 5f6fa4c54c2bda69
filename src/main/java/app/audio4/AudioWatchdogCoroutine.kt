package app.audio4

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * P3-7: audio thread stall detector.
 *
 * The monitor tracks:
 *   - lastSampleMillis
 *   - sessionStartMillis
 *
 * While playback is PLAYING or PAUSED, it polls every 2000ms. Detection logic:
 *   - If playbackState == PLAYING AND (now - lastSampleMillis) > 8000ms
 *       AND (now - sessionStartMillis) > 8000ms:
 *     → Set ERROR state, trigger stop, surface retry message to user.
 *
 * Polling ends when the scope is no longer active or playback is neither
 * PLAYING nor PAUSED.
 */
private class AudioWatchdogCoroutine(private val monitor: CaptureSession) {

    companion object {
        private const val CHECK_INTERVAL_MS = 2000L
        private const val STALL_THRESHOLD_MS = 8000L
    }

    private fun stallGaps(): Pair<Long, Long> {
        val now = System.currentTimeMillis()
        return Pair(
            now - monitor.lastSampleMillis.get(),
            now - monitor.sessionStartMillis.get(),
        )
    }

    /**
     * Both gaps must exceed 8000ms. For example, with the last sample 9000ms ago but the session
     * started 5000ms ago, nothing is flagged.
     */
    private fun isStalled(gaps: Pair<Long, Long>): Boolean =
        gaps.first > STALL_THRESHOLD_MS && gaps.second > STALL_THRESHOLD_MS

    suspend operator fun invoke(scope: CoroutineScope) {
        val session = monitor.host.session
        var trigger: Pair<Long, Long>? = null
        while (scope.isActive) {
            val currentState = session.playerState.value
            // Checked before sleeping, so the loop exits at once if playback is neither PLAYING
            // nor PAUSED.
            if (currentState != PlaybackState.PLAYING &&
                currentState != PlaybackState.PAUSED
            ) break
            delay(CHECK_INTERVAL_MS)
            // PAUSED keeps polling alive but never counts as a stall.
            if (session.playerState.value != PlaybackState.PLAYING) continue
            val gaps = stallGaps()
            if (!isStalled(gaps)) continue
            trigger = gaps
            break
        }
        // Only a detected stall reaches the cleanup below; leaving the loop any other way returns
        // quietly.
        val (sinceLast, sinceStart) = trigger ?: return
        Log.e("MwDiagnostics", "P3-7: Audio thread unresponsive for ${sinceLast}ms " +
                "(sinceResume=${sinceStart}ms) — stopping playback")
        // The error state is set before stopping, so observers see ERROR even if stopInternal
        // throws.
        session.errorMessage.value = "Audio playback interrupted — please retry"
        session.playerState.value = PlaybackState.ERROR
        try {
            // Failures are logged and swallowed so the watchdog still finishes.
            session.stopInternal()
        } catch (e: Exception) {
            Log.e("MwDiagnostics", "P3-7b: stopInternal failed during watchdog cleanup", e)
        }
    }
}
