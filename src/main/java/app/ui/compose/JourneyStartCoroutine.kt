/*
 * Starts a journey from the selected preset and duration. It builds a preset config, loads the
 * user profile or falls back to a default one, and sets the profile's worldview on the config. It
 * then assembles the journey on the player and waits until preparation finishes. Playback and the
 * foreground service start only after preparation succeeds. Any exception is logged and not
 * rethrown, so the caller gets no failure signal.
 */
package app.ui.compose

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableIntState
import app.audio4.JourneyPlayer
import app.audio4.PlaybackState
import app.bootstrap.AppContainer
import app.journey3.UserProfile
import app.journey3.Worldview
import app.pipeline.PresetConfigFactory
import com.dalsatro.app.journey.service.DalsatroPlaybackService
import kotlinx.coroutines.flow.first

internal suspend fun journeyStartCoroutine(
    appContainer: AppContainer,
    player: JourneyPlayer,
    context: Context, selectedPresetIndex: MutableIntState, durationMinutes: MutableIntState
) {
    try {
        // An index outside PRESETS throws here, and the catch block below logs it.
        val preset = PRESETS[selectedPresetIndex.intValue].preset
        // This is Int arithmetic, so 20 minutes gives 20 * 60 * 1000 = 1,200,000 ms.
        val durationMs = durationMinutes.intValue * 60 * 1000
        val config = PresetConfigFactory.forPreset(preset, durationMs)

        val userRepository = appContainer.userRepository
        val existingProfile = userRepository.loadProfile("local")
        // With no stored profile, a default SECULAR profile with null timestamps is used; this
        // code does not save it.
        val profile = existingProfile ?: run {
            val newProfile =
                UserProfile(userId = "local", worldview = Worldview.SECULAR, createdAt = null, updatedAt = null)
            newProfile
        }

        // Merge worldview from profile
        val merged = config.copy(worldview = profile.worldview.name.lowercase())

        // Journey2 assemble, then explicit play2.
        player.assembleJourney2(merged, profile)
        // This suspends until the first READY or ERROR value and skips any other states in
        // between. If neither value is ever emitted, the coroutine stays suspended.
        val state = player.playbackState.first { s ->
            s == PlaybackState.READY || s == PlaybackState.ERROR
        }
        if (state == PlaybackState.READY) {
            player.play()
        }
        // Start the foreground playback service unless preparation failed.
        if (state != PlaybackState.ERROR) {
            // At this point the state can only be READY, so the service starts only after play()
            // has been called.
            DalsatroPlaybackService.startPlaybackSafely(context)
        }
    } catch (e: Exception) {
        Log.e("JourneyScreen", "Journey start failed", e)
    }
}
