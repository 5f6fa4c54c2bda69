package app.journey.playback

import app.recording.PlaybackState

import com.dalsatro.app.journey.service.DalsatroPlaybackService

import kotlinx.coroutines.flow.combine

/**
 * Service-level journey state collector: combines the journey player's playback state
 * and position and reacts to every combined update.
 */
internal class JourneyStateCollector(
    private val service: DalsatroPlaybackService
) {

    /**
     * Suspends until cancelled, emitting whenever either the state or the position changes.
     */
    suspend fun collectJourneyState() {
        // Combine state + position
        combine(
            service.journeyPlayer.playbackState,
            service.journeyPlayer.positionMs
        ) { state, posMs -> Pair(state, posMs) }
            .collect { (journeyState, posMs) ->
                // Update notification; wrapped separately so it cannot stop the progress save
                runCatching {
                    service.updateNotification()
                }

                // Save progress every 30 s while not idle
                val lastSaveMs = service.lastProgressSaveMs
                // Throttled by position. For example, with lastProgressSaveMs 10000 the next save
                // comes at posMs 40000 or later. After a backward seek the position is saved at
                // once and the throttle restarts from there.
                if (journeyState != PlaybackState.IDLE && posMs > 0 && (posMs < lastSaveMs || posMs - lastSaveMs >= 30_000L)) {
                    // Stamped before saving, so a failed save waits another 30 s instead of
                    // retrying on every update.
                    service.lastProgressSaveMs = posMs
                    runCatching {
                        service.saveJourneyPosition(posMs)
                    }
                }
            }
    }
}
