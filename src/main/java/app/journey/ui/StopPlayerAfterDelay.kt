/*
 * Waits five seconds, then stops the given media player.
 */
package app.journey.ui

import android.media.MediaPlayer
import app.audio2.AudioSession
import kotlinx.coroutines.delay

suspend fun StopPlayerAfterDelay(
    owner: AudioSession,
    player: MediaPlayer,
) {
    delay(5000)
    player.stop()
}
