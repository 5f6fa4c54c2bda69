package app.journey.ui

import app.retention.CycleEndOutcome
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.audio4.PlaybackState
import app.ui.branding.SonicBrandPlayer
import app.ui.model.PlaybackStatus
import com.dalsatro.app.journey.service.DalsatroPlaybackService
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import kotlinx.coroutines.launch

/**
 * Handles the player's [PlaybackState] for [DynamicPlayerViewModel]:
 * maps it to [PlaybackStatus] and runs the side effects of each transition.
 */
internal class PlaybackStateHandler(
    private val viewModel: DynamicPlayerViewModel,
) {
    /**
     * Maps the state, writes it to the UI state, then runs the PLAYING and STOPPED side effects;
     * the ERROR guard can skip the write.
     */
    suspend fun handle(playbackState: PlaybackState) {
        val mapped = when (playbackState) {
            PlaybackState.IDLE -> PlaybackStatus.IDLE
            PlaybackState.ASSEMBLING -> PlaybackStatus.ASSEMBLING
            PlaybackState.READY -> {
                // Start ledger on READY (playback is imminent).
                viewModel.currentConfig?.let { cfg ->
                    viewModel.currentProfile?.let { p ->
                        viewModel.ensureLedgerStarted(cfg, p.userId)
                    }
                }
                // Auto-play: start immediately when autoPlayOnReady=true
                if (viewModel.autoPlayOnReady) {
                    // Cleared before playing so a later READY does not auto-play again.
                    viewModel.autoPlayOnReady = false
                    DalsatroPlaybackService.startPlaybackSafely(viewModel.appContext)
                    viewModel.player.play()
                }
                // Assembly finished with a config: the player is initialized, otherwise it preloads.
                if (viewModel._uiState.value.playbackState == PlaybackStatus.ASSEMBLING &&
                    viewModel.currentConfig != null
                ) PlaybackStatus.INITIALIZED
                else PlaybackStatus.PRELOAD
            }
            PlaybackState.PLAYING -> {
                // Resuming cancels any pending pause idle timeout.
                viewModel.pauseIdleTimeoutJob?.cancel()
                viewModel.pauseIdleTimeoutJob = null
                PlaybackStatus.PLAYING
            }
            PlaybackState.PAUSED -> {
                // Keep PREVIEW_CUTOFF instead of overwriting it with PAUSED.
                val preUpdateStatus = viewModel._uiState.value.playbackState
                if (preUpdateStatus == PlaybackStatus.PREVIEW_CUTOFF) {
                    PlaybackStatus.PREVIEW_CUTOFF
                } else {
                    // Only start the pause idle timeout when the pause was not system-initiated.
                    if (DalsatroPlaybackService.systemPaused) {
                        // A system pause also drops a timeout left from an earlier pause.
                        viewModel.pauseIdleTimeoutJob?.cancel()
                        viewModel.pauseIdleTimeoutJob = null
                    } else {
                        viewModel.startPauseIdleTimeout()
                    }
                    PlaybackStatus.PAUSED
                }
            }
            PlaybackState.STOPPED -> {
                // Cancel the pause idle timeout — session is ending
                viewModel.pauseIdleTimeoutJob?.cancel()
                viewModel.pauseIdleTimeoutJob = null
                PlaybackStatus.STOPPED
            }
            PlaybackState.ERROR -> {
                viewModel.pauseIdleTimeoutJob?.cancel()
                viewModel.pauseIdleTimeoutJob = null
                PlaybackStatus.ERROR
            }
        }
        // An ERROR event must never overwrite a FINISHING state.
        if (viewModel._uiState.value.playbackState == PlaybackStatus.FINISHING &&
            mapped == PlaybackStatus.ERROR
        ) {
            // Returns before the write, so the status stays FINISHING and the blocks below are
            // skipped.
            Log.w("DynamicPlayerVM", "OB-01: Ignoring ERROR state during FINISHING")
            return
        }
        // The READY and PAUSED branches read the pre-update status, so this write must follow
        // them.
        viewModel._uiState.value = viewModel._uiState.value.copy(playbackState = mapped)

        // Branding: play the sonic sting on the first start
        if (playbackState == PlaybackState.PLAYING) {
            if (!viewModel.playbackEverStarted) {
                // Skip the standalone sting when the config has the intro enabled.
                val cfg = viewModel.currentConfig
                if (cfg != null && !cfg.dalsatroIntroEnabled)
                    SonicBrandPlayer.playSonicSting(viewModel.appContext)
            }
            // Set after the check so the sting plays only on the first PLAYING.
            viewModel.playbackEverStarted = true
            // Latch: mark the session as started once.
            if (!viewModel._uiState.value.wasEverStarted) {
                viewModel._uiState.value = viewModel._uiState.value.copy(wasEverStarted = true)
            }
            // Stop the assembly ambient once the player starts
            viewModel.stopAssemblyAmbient()
            // Apply the current soundscape volume to the player
            viewModel.applySoundscapeVolumeToPlayer(viewModel._uiState.value.musicVolume)
        }

        // When playback ends, finish the session or clean up one that never played.
        if (playbackState == PlaybackState.STOPPED) {
            // Only the VM that started the session handles its end.
            if (!viewModel.sessionStartedByThisVm) return
            // Cleared first so a repeated STOPPED returns early and the session end runs once.
            viewModel.sessionStartedByThisVm = false

            if (viewModel.playbackEverStarted) {
                // FINISHING is written before handleSessionEnd so a later ERROR is ignored.
                viewModel._uiState.value = viewModel._uiState.value.copy(playbackState = PlaybackStatus.FINISHING)
                viewModel.handleSessionEnd()
            } else {
                // Playback was stopped before it ever started.
                if (!viewModel.premiumManager.isPremium()) {
                    viewModel.viewModelScope.launch {
                        // Waits for any running economics finalization before cancelling; a null
                        // job skips the wait.
                        viewModel.finalizeSessionEconomicsJob?.join()
                        viewModel.finalizeFreeSessionEconomics(CycleEndOutcome.ASSEMBLY_ABORT, viewModel.sessionId ?: "")
                    }
                }
                // Runs for premium and free users alike.
                DalsatroPlaybackService.stopPlaybackService(viewModel.appContext)
            }
        }
    }
}
