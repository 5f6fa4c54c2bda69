/*
 * After a 200 ms pause, plays the sonic sting when the model asks for it, then starts streaming
 * playback.
 */
package app.journey.ui

import app.ui.branding.SonicBrandPlayer
import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerViewModel
import kotlinx.coroutines.delay

internal suspend fun sonicStingPlayer(model: StaticJourneyPlayerViewModel) {
    delay(200L)
    if (model.shouldPlaySonicStingOnly()) {
        SonicBrandPlayer.playSonicSting(model.appContext)
    }
    // Runs whether or not the sting played.
    model.streamingPlayer.play()
}
