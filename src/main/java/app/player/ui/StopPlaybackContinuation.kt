/*
 * Pauses the audio engine when present, sets buffering state, stops the position saver, then saves
 * the current position.
 */
package app.player.ui

import com.dalsatro.app.player.UnifiedPlaybackViewModel

        suspend fun StopPlaybackContinuation(uvm: UnifiedPlaybackViewModel) {
            uvm.audioServiceOrchestrator.audioEngine?.pause()
            uvm._playbackState.value = BufferingState.INSTANCE
            uvm.stopPositionSaver()
            uvm.saveCurrentPosition()
        }
