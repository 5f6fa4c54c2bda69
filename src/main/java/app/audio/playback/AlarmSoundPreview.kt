package app.audio.playback

import alarm.ui.AlarmSoundUiModel
import android.content.Context
import android.media.MediaPlayer
import com.dalsatro.app.R
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Plays a three-second preview of an alarm sound, from a recording file or a raw resource.
 * One preview at a time: a new one, [stop] or the timer ends the previous player.
 */
class AlarmSoundPreview(@JvmField val context: Context) {
    @JvmField var isPlaying = false
    @JvmField var player: MediaPlayer? = null
    @JvmField var fadeTimer: Timer? = null

    /** Starts the preview of [sound]; false when it has neither file nor resource or fails to start. */
    suspend fun play(sound: AlarmSoundUiModel): Boolean {
        val filePath = sound.filePath
        val resourceId = sound.resourceId
        return when {
            filePath != null -> withContext(Dispatchers.IO, AlarmFilePreviewCoroutine(this, filePath, null) as suspend CoroutineScope.() -> Boolean)
            resourceId != null -> withContext(Dispatchers.IO, AlarmResourcePreviewCoroutine(this, resourceId, null) as suspend CoroutineScope.() -> Boolean)
            else -> false
        }
    }

    /** Starts the preview of the raw resource [resourceId] (AlarmViewModel's sound list); false when it fails to start. */
    suspend fun playPreview(resourceId: Int): Boolean =
        withContext(Dispatchers.IO, AlarmResourcePreviewCoroutine(this, resourceId, null) as suspend CoroutineScope.() -> Boolean)

    /** The bundled alarm voices, by key, that a preview can play. */
    suspend fun discoverSounds(): List<Pair<String, Int>> = withContext(Dispatchers.IO) {
        listOf("alarm_dalsatro_male" to R.raw.alarm_dalsatro_male, "alarm_dalsatro_female" to R.raw.alarm_dalsatro_female)
    }

    /** Cancels the stop timer and releases the player; safe to call when nothing plays. */
    fun stop() {
        fadeTimer?.cancel()
        fadeTimer = null
        player?.let {
            runCatching { if (it.isPlaying) it.stop() }
            it.release()
        }
        player = null
        isPlaying = false
    }
}
