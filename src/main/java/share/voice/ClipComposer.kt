package share.voice

import android.content.Context
import android.util.Log
import app.audio4.PcmAudio
import app.audio4.AudioDecoder
import app.R
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Produces the clip used by the attestation share flow.
 *
 * Layout:
 * - User recorded their own voice; we decode it to PCM
 * - Optional background audio
 * - Bundled audio segment
 *
 * The composer returns a self-contained [ComposedClip].
 */
class ClipComposer(
    private val context: Context,
    private val voiceExporter: AacVoiceExporter,
) {

    /**
     * The decoder is only created on the first decode.
     */
    private val decoder = lazy { AudioDecoder(context, false, false) }

    private suspend fun decodeChunk(resId: Int): FloatArray =
        toFloatSamples(decoder.value.decodeAsyncByIndex(resId))

    private suspend fun decodeFile(file: File): FloatArray =
        toFloatSamples(decoder.value.decodeAsync(file.absolutePath))

    /** Pcm16 → normalized (−1..1) stereo interleaved FloatArray; mono is duplicated into both channels. */
    private fun toFloatSamples(b: PcmAudio): FloatArray {
        // Dividing by 32767 maps -32768 to about -1.00003, just outside -1..1. For mono, samples
        // [a, b] become [a, a, b, b].
        val pcm = b.samples
        val channels = b.channelCount
        return if (channels >= 2) {
            // Already stereo interleaved: convert Short→Float but keep layout.
            FloatArray(pcm.size) { pcm[it] / 32767f }
        } else {
            // Mono → duplicate into stereo interleaved.
            FloatArray(pcm.size * 2) { i -> pcm[i / 2] / 32767f }
        }
    }

    private fun samplesToMillis(pcmSampleCount: Int): Long {
        // interleaved stereo pairs → frames → ms at 48 kHz
        val frames = pcmSampleCount / 2
        // Assumes 48 kHz stereo and truncates. For example, 96,000 interleaved values become
        // 48,000 frames, which is 1,000 ms.
        return (frames.toLong() * 1000L) / 48000L
    }

    /**
     * Compose + encode the clip.
     *
     * @param recordingFile       User recording, read as WAV.
     * @param backgroundFile      Optional background audio; used only when the file exists.
     */
    suspend fun composeClip(
        recordingFile: File,
        backgroundFile: File?,
    ): Result<ComposedClip> = withContext(Dispatchers.Default) {
        // Any exception, including a failed require, comes back as a failed Result and is logged
        // below instead of being thrown.
        runCatching {
            require(recordingFile.exists()) { "User recording does not exist: ${recordingFile.absolutePath}" }

            // 1) User verbatim — decode to FloatArray with the voiceExporter WAV reader.
            val userMono = voiceExporter.readWav(recordingFile)
            val userStereo = run {
                // WAV header: channel count is the little-endian short at offset 22.
                val head = recordingFile.readBytes()
                // Files under 24 bytes, or with any channel count other than 2, are treated as
                // mono and duplicated.
                if (head.size < 24 || ByteBuffer.wrap(head, 22, 2).order(ByteOrder.LITTLE_ENDIAN).short.toInt() != 2) {
                    // duplicate mono to stereo
                    FloatArray(userMono.size * 2) { idx -> userMono[idx / 2] }
                } else {
                    /* already stereo */ userMono
                }
            }

            // 3) Background (if present).
            val bg = if (backgroundFile != null && backgroundFile.exists()) {
                decodeFile(backgroundFile)
            } else FloatArray(0)

            // 4) Bundled audio segment, decoded to stereo PCM.
            val gaPcm = decodeChunk(R.raw.review_clip)

            // 5) Concat into final stereo FloatArray.
            val parts = buildList {
                // The user recording must come first, because swapAtMs is its length alone.
                add(userStereo)
                if (bg.isNotEmpty()) add(bg)
                add(gaPcm)
            }
            val total = parts.sumOf { it.size }
            val merged = if (total == 0) FloatArray(0) else FloatArray(total).also { dst ->
                var at = 0
                for (p in parts) {
                    if (p.isEmpty()) continue
                    System.arraycopy(p, 0, dst, at, p.size)
                    at += p.size
                }
            }

            // 6) Scale down so the peak stays at or below 0.97.
            var peak = 0f
            for (i in merged.indices) {
                val a = kotlin.math.abs(merged[i])
                if (a > peak) peak = a
            }
            // For example, a peak of 1.94 gives a gain of 0.5. An empty or silent mix keeps a gain
            // of 1.
            val gain = if (peak > 0.97f) 0.97f / peak else 1f
            if (gain != 1f) for (i in merged.indices) merged[i] *= gain

            // 7) Durations in ms.
            val userMs   = samplesToMillis(userStereo.size)
            val totalMs  = samplesToMillis(merged.size)

            // 7b) Downsample to 64 normalized amplitudes for client-side live visualizer.
            //     Simple RMS per bucket, then normalize to 0..1.
            val envelope: FloatArray = run {
                if (merged.isEmpty()) {
                    FloatArray(64)
                } else {
                    val outCount = 64
                    // Use left channel (interleaved in stereo) for envelope
                    val leftApprox = merged.size / 2  // floor at half because interleaved
                    // For example, 96,000 merged values give 48,000 left frames and a hop of 750.
                    // Frames past 64 × hop are not read. Under 64 frames the hop is 1 and the
                    // trailing buckets stay 0.
                    val hopSize = (leftApprox / outCount).coerceAtLeast(1)
                    val out = FloatArray(outCount)
                    var peak = 0f
                    var idx = 0
                    for (i in 0 until outCount) {
                        var sumSq = 0.0
                        var count = 0
                        for (h in 0 until hopSize) {
                            val pos = idx + h
                            if (pos >= leftApprox) break
                            val sample = merged[pos * 2].toDouble()  // left channel, interleaved
                            sumSq += sample * sample
                            count++
                        }
                        val rms = if (count > 0) kotlin.math.sqrt(sumSq / count).toFloat() else 0f
                        out[i] = rms
                        if (rms > peak) peak = rms
                        idx += hopSize
                    }
                    // Scales so the loudest bucket becomes 1. Near-silent envelopes are left as
                    // raw RMS.
                    if (peak > 1e-6f) {
                        for (i in out.indices) {
                            out[i] = (out[i] / peak).coerceIn(0f, 1f)
                        }
                    }
                    out
                }
            }

            // 8) Encode to m4a in the cache.
            val outDir = File(context.cacheDir, "share_exports").apply { mkdirs() }
            // The nanoTime suffix gives each export its own file in the cache directory.
            val out = File(outDir, "attestation_clip_${System.nanoTime()}.m4a")
            voiceExporter.encodeAac(merged, out)

            ComposedClip(
                outputFile   = out,
                durationMs   = totalMs,
                swapAtMs     = userMs,
                amplitudes   = envelope,
            )
        }.onFailure { Log.e("SAV.ClipComposer", "compose failed", it) }
    }
}
