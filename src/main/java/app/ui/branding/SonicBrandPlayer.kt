package app.ui.branding

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import app.R

/**
 * Fires the brand sonic sting from a raw resource at low volume. Skipped when
 * the ringer is silent or on vibrate; any error is logged and swallowed.
 */
object SonicBrandPlayer {
    /**
     * Plays the completion sound. Safe to call off the composition (no Compose
     * dependencies).
     */
    fun playSonicSting(context: Context) {
        try {
            // Respect silent mode: if the ringer is silent or vibrating, do not play the brand sting
            val app = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            // If AudioManager is null, both checks are false and the sting still plays.
            val isSilent = app?.ringerMode == AudioManager.RINGER_MODE_SILENT
            val isVibrate = app?.ringerMode == AudioManager.RINGER_MODE_VIBRATE
            // Returning here inside try means no player is created.
            if (isSilent || isVibrate) return

            // Direct MediaPlayer setup from raw resource
            val mp = MediaPlayer()
            mp.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build(),
            )

            // MediaPlayer allows the descriptor to be closed once setDataSource returns.
            val afd = context.resources.openRawResourceFd(R.raw.mw_completed)
            mp.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            afd.close()

            // Levels are relative to the media stream volume, on both channels.
            mp.setVolume(0.1f, 0.1f) // Low volume
            mp.setOnCompletionListener { it.release() }
            // Returning true marks the error handled, so the completion listener is not called
            // afterwards. Release happens once, in whichever listener fires.
            mp.setOnErrorListener { m, _, _ ->
                m.release()
                true
            }
            // prepare runs synchronously on the caller's thread. A throw lands in the catch below.
            mp.prepare()
            mp.start()
        } catch (e: Exception) {
            Log.w("SonicBrandPlayer", "Failed to play sonic sting — continuing silently", e)
        }
    }
}
