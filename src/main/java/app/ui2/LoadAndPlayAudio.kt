/*
 * Loads one clip into the activity's single-clip player as a one-item list, then starts playback
 * only when the args ask for autoplay.
 */
package app.ui2

import app.audio.playback.AudioTrack
import landingpage.LandingPageArgs
import app.billing2.loadSingleTrack
import com.dalsatro.app.LandingPageAudioActivity

suspend fun LoadAndPlayAudio(
    options: LandingPageArgs,
    activity: LandingPageAudioActivity,
    clip: AudioTrack
) {
    activity
        .singleClipAudioPlayer
        .also {
            it.loadSingleTrack(
                listOf(
                    clip
                )
            )
            if (options.autoPlay) {
                (activity.singleClipAudioPlayer)
                    .play()
            }
        }
}
