/*
 * Clears the player's track first, then stops playback through its orchestrator.
 */
package app.ui2

import com.dalsatro.app.LandingPageAudioActivity

suspend fun StopSingleClipAudio(activity: LandingPageAudioActivity) {
    activity.singleClipAudioPlayer.also {
        it.track = null
        it.orchestrator.stop()
    }
}
