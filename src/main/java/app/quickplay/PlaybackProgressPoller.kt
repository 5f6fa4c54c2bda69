package app.quickplay

import android.media.MediaPlayer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Playback progress poller: updates position and progress every 250ms while playing and
 * stops polling once the player reports an illegal state.
 */
internal class PlaybackProgressPoller(
    private val player: MediaPlayer,
    private val durationMs: Long,
    private val playingState: MutableState<Boolean>,
    private val positionMs: MutableLongState,
    private val progressFraction: MutableFloatState
) {

    suspend fun run() {
        // playingState is re-read each pass, so setting it false stops polling within about 250ms.
        while (playingState.value) {
            try {
                // MediaPlayer throws IllegalStateException here once it is released or in an
                // invalid state; polling then ends without changing playingState.
                positionMs.longValue = player.currentPosition.toLong()
                // Example: 30000 ms of 120000 gives 0.25; zero duration gives 0 instead of
                // Infinity or NaN.
                progressFraction.floatValue = if (durationMs > 0) positionMs.longValue.toFloat() / durationMs else 0f
            } catch (e: IllegalStateException) {
                break
            }
            delay(250)
        }
    }
}
