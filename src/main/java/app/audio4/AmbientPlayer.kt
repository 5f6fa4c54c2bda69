/*
 * Decodes the first ambient audio file found in the app's background_music folder. It streams at
 * most the clip's first minute through a 16-bit PCM AudioTrack, looping until the coroutine scope
 * passed to play stops being active. play builds the track and stores it in resource, so reset or
 * releaseAmbientTrack can stop it from outside. Its finally block releases the track on every
 * exit.
 */
package app.audio4

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.util.Log
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield
import java.io.File
import java.util.concurrent.CancellationException

/**
 * Loops the ambient bed (at most its first minute) while a journey assembles; [job] is the running
 * loop, [resource] the track it writes to.
 */
internal class AmbientPlayer(val context: Context, val scope: CoroutineScope, val decoder: AudioDecoder) {
    @JvmField var job: Job? = null
    @JvmField var resource: AudioTrack? = null

    /** Stops and releases the track of an earlier run. */
    fun reset() {
        releaseAmbientTrack()
    }

    fun releaseAmbientTrack() {
        // Clears resource before stopping, so a repeated call finds null and returns early; the
        // catch lets release still run when stop throws on a track that is not playing.
        val track = resource ?: return
        resource = null
        try { track.stop() } catch (_: IllegalStateException) { }
        track.release()
    }

    suspend fun play(scope: CoroutineScope) {
        try {
            val bgFile = context.getExternalFilesDir("background_music")
            if (bgFile != null) {
                val candidates = listOf(
                    "bg_ambient_ocean_v1.flac",
                    "bg_963hz_v1.flac",
                    "bg_ambient_ocean_v1.wav",
                    "bg_ambient_ocean_v1",
                    "background-music.flac",
                    "background-music.wav",
                ).map { java.io.File(bgFile, it) }

                // Candidates are tried in list order; only the first existing file is decoded,
                // even if that decode then yields no samples.
                val source = candidates.firstOrNull { it.exists() }
                if (source != null) {
                    val decoded = decoder.decodeAsync(source.absolutePath)
                    if (decoded.samples.isNotEmpty()) {
                        val ch = if (decoded.channelCount == 2)
                            AudioFormat.CHANNEL_OUT_STEREO else AudioFormat.CHANNEL_OUT_MONO
                        // Twice the minimum buffer, in bytes; chunkSize below halves it because
                        // samples are two-byte shorts, so each write covers one whole buffer.
                        val bufSize = AudioTrack.getMinBufferSize(
                            decoded.sampleRate, ch, AudioFormat.ENCODING_PCM_16BIT
                        ) * 2

                        val track = AudioTrack.Builder()
                            .setAudioAttributes(
                                AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_MEDIA)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                    .build()
                            )
                            .setAudioFormat(
                                AudioFormat.Builder()
                                    .setSampleRate(decoded.sampleRate)
                                    .setChannelMask(ch)
                                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                    .build()
                            )
                            .setBufferSizeInBytes(bufSize)
                            .setTransferMode(AudioTrack.MODE_STREAM)
                            .build()

                        track.setVolume(0.25f)
                        track.play()
                        // Stored so reset or releaseAmbientTrack can stop and release the track
                        // while the loop is still running.
                        resource = track

                        // Interleaved samples in one minute: at 44100 Hz stereo, 44100 × 2 × 60 =
                        // 5,292,000 shorts, and longer clips are cut to that.
                        val maxSamples = decoded.sampleRate * decoded.channelCount * 60
                        val audio = if (decoded.samples.size > maxSamples) decoded.samples.copyOfRange(0, maxSamples) else decoded.samples

                        var offset = 0
                        val chunkSize = bufSize / 2
                        // Returning here still passes through finally, which releases the track
                        // that is already playing.
                        if (!scope.isActive) return
                        yield()
                        // Loop the (at most one minute long) clip until the scope is no longer active
                        while (true) {
                            // At the end of the clip len is 0 and the pass only rewinds offset, so
                            // playback restarts on the next pass; in stream mode write blocks
                            // until the data is queued, which paces the loop.
                            val len = minOf(chunkSize, audio.size - offset)
                            if (len <= 0) offset = 0
                            else {
                                track.write(audio, offset, len)
                                offset += len
                            }
                            // Checks the scope passed to play, which shadows the constructor's
                            // scope; yield lets cancellation and other coroutines run between
                            // writes.
                            if (!scope.isActive) break
                            yield()
                        }
                    } else {
                        Log.w("MwAmbientCtrl", "Failed to decode ambient from ${source.absolutePath}")
                    }
                } else {
                    Log.w("MwAmbientCtrl", "No ambient music file found")
                }
            }
        } catch (e: Exception) {
            // Cancellation ends the loop without a log entry; any other failure is logged and not
            // rethrown.
            if (e !is CancellationException) Log.w("MwAmbientCtrl", "Assembly ambient error: ${e.message}")
        } finally {
            releaseAmbientTrack()
        }
    }
}
