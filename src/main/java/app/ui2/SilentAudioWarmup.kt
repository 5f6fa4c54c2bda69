/*
 * Builds a mono 16-bit static AudioTrack at 44.1 kHz on the IO dispatcher, plays its zero-filled
 * buffer, then stops and releases it.
 */
package app.ui2

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Plays 100 ms of silence once at startup so the audio output path is open before the first real
 * playback. A failure is logged and ignored.
 */
object SilentAudioWarmup {
    suspend fun warmUp() = withContext(Dispatchers.IO) {
        try {
            val sampleRate = 44100
            // 44100 / 10 gives 4410 samples, one tenth of a second at this rate; a new ShortArray
            // holds only zeros.
            val silence = ShortArray(sampleRate / 10)
            // In static mode the whole clip must fit the buffer: 4410 samples of 2 bytes each give
            // 8820 bytes.
            val track = AudioTrack.Builder()
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                )
                .setAudioFormat(
                    AudioFormat.Builder()
                        .setSampleRate(sampleRate)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .build()
                )
                .setTransferMode(AudioTrack.MODE_STATIC)
                .setBufferSizeInBytes(silence.size * 2)
                .build()
            try {
                // A static track must receive its data before play is called.
                track.write(silence, 0, silence.size)
                track.play()
                delay(100)
                track.stop()
            } finally {
                // Release runs even when write, play or the delay throws, including when the delay
                // is cancelled.
                track.release()
            }
        } catch (e: Exception) {
            Log.w("FocusApplication", "Silent audio warmup failed: ${e.message}")
        }
    }
}
