package app.journey.playback

import app.debug.DebugLog
import app.recording.PlaybackState

import com.dalsatro.app.journey.service.DalsatroPlaybackService

import kotlinx.coroutines.delay

/**
 * Periodic wake lock heartbeat.
 *
 * Every 4 minutes, while playback is active, re-acquires the service's wake lock for the
 * service's wake lock duration, logging when the lock had expired or was missing.
 */
internal class WakeLockHeartbeat(
    private val service: DalsatroPlaybackService
) {
    /**
     * Runs until the coroutine is cancelled. The first check comes 4 minutes after start.
     */
    suspend fun beat() {
        val heartbeatIntervalMs = 4 * 60 * 1000L   // 4 minutes
        delay(heartbeatIntervalMs)
        while (true) {
            val isPlaying = service.journeyPlayer.playbackState.value == PlaybackState.PLAYING
            // While paused or idle nothing is acquired; the loop only waits.
            if (isPlaying) {
                val lock = service.wakeLock
                if (lock == null || !lock.isHeld) {
                    // Lock expired or was released mid-playback
                    DebugLog.log(service.applicationContext, "svc.wakelock",
                        "EXPIRED mid-playback (heartbeat caught it) \u2192 reacquire ${service.wakeLockDurationMs()}ms")
                }
                // Always re-acquire while playing
                runCatching {
                    // A null wake lock is skipped, and errors are dropped so the loop keeps
                    // running.
                    service.wakeLock?.acquire(service.wakeLockDurationMs())
                }
            }
            delay(heartbeatIntervalMs)
        }
    }
}
