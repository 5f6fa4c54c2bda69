package app.journey.ui

import app.telemetry.JourneyIdleTimeout
import app.ui.model.PlaybackStatus
import app.debug.DebugLog
import com.dalsatro.app.journey.service.DalsatroPlaybackService
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import kotlinx.coroutines.delay

/**
 * Stops playback once it has stayed paused for five minutes.
 */
internal class PauseIdleTimeout(private val viewModel: DynamicPlayerViewModel) {
    suspend fun run() {
        // 300,000 ms is five minutes.
        delay(300_000L)
        val state = viewModel._uiState.value
        // Status is read again after the wait, so playback resumed in the meantime is not stopped.
        if (state.playbackState == PlaybackStatus.PAUSED) {
            viewModel.analyticsCollector.track(JourneyIdleTimeout(viewModel.sessionId ?: "", state.positionMs))
            // Marks the coming stop as idle-triggered before the player is stopped.
            viewModel.idleStopRequested = true
            DebugLog.log(viewModel.appContext, "vm.idle", "PAUSE_IDLE fired after 300s → stop (PAUSED_IDLE)")
            viewModel.player.stopAudio()
            // The service is stopped only after the player's audio has been stopped.
            DalsatroPlaybackService.stopPlaybackService(viewModel.appContext)
        }
    }
}
