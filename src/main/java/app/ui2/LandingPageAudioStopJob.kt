package app.ui2

import com.dalsatro.app.LandingPageAudioActivity

/** Clears the single-clip player's current clip, then calls its orchestrator. */
internal class LandingPageAudioStopJob(private val activity: LandingPageAudioActivity) {
    suspend fun run() {
        activity.singleClipAudioPlayer.currentClip = null
        activity.singleClipAudioPlayer.orchestrator.next2()
    }
}
