/*
 * Prepares and plays back interleaved stereo PCM at 48 kHz for an intro and an outro. prepare
 * decodes the intro by index through AudioDecoder, converts mono to stereo, applies a cosine fade
 * to its tail and stores the fade length in crossfadeWindowMs. It then builds the playback buffer
 * from a dedicated outro, a short intro or the intro itself, ducking and fading any fallback. read
 * hands out that buffer in frames from readPos, isFinished reports when it is used up, and reset
 * clears the buffers and positions; read returns nothing until prepare has completed.
 */
package app.audio4

import android.util.Log
import kotlin.math.cos

class IntroPlayer {

    companion object {
        private const val TAG = "MwIntroPlayer"

        // Duplicates every mono sample into a left/right pair.
        @JvmStatic
        fun toStereo(mono: ShortArray): ShortArray {
            val stereo = ShortArray(mono.size * 2)
            for (i in mono.indices) {
                val j = i * 2
                stereo[j] = mono[i]
                stereo[j + 1] = mono[i]
            }
            return stereo
        }
    }

    /**
     * Playback buffer served by read: the outro or its fallback, with left/right samples
     * interleaved.
     */
    private var samples: ShortArray? = null
    private var introSamples: ShortArray? = null
    private var readPos: Int = 0
    private var introReadPos: Int = 0
    /**
     * Length of the playback buffer in ms, computed at 48000 frames per second.
     */
    internal var durationMs: Long = 0L
    // Tail crossfade of the prepared intro, read by AudioMixer as its crossfade window.
    internal var crossfadeWindowMs: Long = 0L
    /**
     * Length of the faded intro buffer in ms.
     */
    private var introDurationMs: Long = 0L

    suspend fun prepare(
        decoder: AudioDecoder,
        introIndex: Int,
        shortIntroIndex: Int?,
        outroIndex: Int?
    ) {
        // A failure to decode the main intro propagates out of prepare; only the outro and
        // short-intro decodes below are caught.
        val introResult = decoder.decodeAsyncByIndex(introIndex)
        var introSamplesArr = introResult.samples
        if (introResult.channelCount == 1) {
            introSamplesArr = toStereo(introSamplesArr)
        }

        // Nothing is resampled; every frame count below assumes 48000 frames per second, whatever
        // the source rate.
        if (introResult.sampleRate != 48000) {
            Log.w(TAG, "P3D-T40: Intro sample rate ${introResult.sampleRate} \u2260 target 48000 \u2014 playing at target rate (minor pitch shift acceptable for short intro)")
        }

        // Frames are stereo pairs, so 96000 samples are 48000 frames, i.e. 1000 ms.
        val frames = introSamplesArr.size / 2
        val rawDurationMs = frames.toLong() * 1000 / 48000

        val finalIntroSamples: ShortArray
        val tailFadeMs: Long
        if (rawDurationMs < 3000L) {
            // Short intro (< 3 s): work on a copy and fade out two thirds of it,
            // at least 80 ms, never more than the whole file and at most 420 ms.
            finalIntroSamples = introSamplesArr.copyOf()
            // Example: 1200 ms raw gives 800, then 420 after the cap; 60 ms raw gives 40, raised
            // to 80, then lowered to 60.
            tailFadeMs = minOf(420L, (2 * rawDurationMs / 3).coerceAtLeast(80L).coerceAtMost(rawDurationMs))
            Log.d(TAG, "P3D-T42: Short intro \u2014 no leading silence pad (${rawDurationMs}ms raw, ${tailFadeMs}ms tail crossfade)")
        } else {
            // Longer intros are faded in place.
            tailFadeMs = 2700L
            // This shares introSamplesArr, so the fade below also changes the array later used as
            // the intro-based outro fallback; for short intros that fallback stays unfaded.
            finalIntroSamples = introSamplesArr
        }

        // Cosine fade-out over the tail so the content tapers without a click.
        val fadeTailSamples = maxOf(1, (tailFadeMs * 48000 / 1000).toInt())
        val finalFrames = finalIntroSamples.size / 2
        val startFrame = maxOf(0, finalFrames - fadeTailSamples)
        val completeDenominator = maxOf(1, finalFrames - startFrame)
        for (i in startFrame until finalFrames) {
            val relative = i - startFrame
            // Gain starts at cos 0 = 1 on startFrame and falls toward cos(π/2) = 0, ending just
            // above zero because relative stops one short of the denominator.
            val fraction = cos(relative.toFloat() / completeDenominator * Math.PI.toFloat() / 2f)
            for (ch in 0 until 2) {
                val idx = i * 2 + ch
                if (idx < finalIntroSamples.size) {
                    val faded = finalIntroSamples[idx] * fraction
                    // toInt truncates toward zero, and the clamp keeps the result within 16-bit
                    // range.
                    finalIntroSamples[idx] = faded.toInt().coerceIn(-32768, 32767).toShort()
                }
            }
        }

        introSamples = finalIntroSamples
        crossfadeWindowMs = tailFadeMs
        introDurationMs = (finalIntroSamples.size / 2) * 1000L / 48000

        // A dedicated outro is played as decoded; any fallback (short intro or
        // the intro itself) is ducked and faded out.
        var useVoxOutro = false
        // Starts as the intro array and is replaced only if a later decode succeeds.
        var outroSamplesArr = introSamplesArr
        if (outroIndex != null) {
            try {
                val outroResult = decoder.decodeAsyncByIndex(outroIndex)
                outroSamplesArr = if (outroResult.channelCount == 1) toStereo(outroResult.samples) else outroResult.samples
                // Only a successful dedicated outro decode skips the ducking below; a failed one
                // falls back to the intro, not to the short intro.
                useVoxOutro = true
            } catch (e: Exception) {
                Log.w(TAG, "RP-06: Failed to decode dedicated outro resource, falling back", e)
            }
        } else if (shortIntroIndex != null && shortIntroIndex != introIndex) {
            try {
                val shortResult = decoder.decodeAsyncByIndex(shortIntroIndex)
                outroSamplesArr = if (shortResult.channelCount == 1) toStereo(shortResult.samples) else shortResult.samples
            } catch (e: Exception) {
                // If short intro decode fails, fall back to main intro
                Log.w(TAG, "INTRO-FIX: Failed to decode short intro for outro, falling back to main intro", e)
            }
        }

        // Leading silence before the outro, in samples.
        val outroLeadMs = 0L
        // Integer division keeps whole seconds only, times two for the channels; with outroLeadMs
        // at 0 the pad is 0 and padded is a plain copy.
        val leadPadSamples = (outroLeadMs / 1000).toInt() * 2

        val outroSamples = if (!useVoxOutro) {
            // Duck to 35 % and fade linearly to silence over the last 1.5 s.
            val ducked = outroSamplesArr.copyOf()
            val outroFrames = ducked.size / 2
            // 72000 frames is 1.5 s at 48 kHz; a shorter outro starts fading at frame 0, so a
            // 48000-frame outro ends near 0.35 × (1 − 47999/72000) ≈ 0.12 gain.
            val fadeOutSamples = (48000 * 1500L / 1000).toInt()
            val outroFadeStart = maxOf(0, outroFrames - fadeOutSamples)
            for (i in 0 until outroFrames) {
                var fadeGain = 0.35f
                if (i >= outroFadeStart) {
                    fadeGain = 0.35f * (1.0f - (i - outroFadeStart).toFloat() / fadeOutSamples).coerceIn(0.0f, 1.0f)
                }
                for (ch in 0 until 2) {
                    val idx = i * 2 + ch
                    if (idx < ducked.size) {
                        val faded = ducked[idx] * fadeGain
                        ducked[idx] = faded.toInt().coerceIn(-32768, 32767).toShort()
                    }
                }
            }
            ducked
        } else {
            outroSamplesArr.copyOf()
        }

        val padded = ShortArray(outroSamples.size + leadPadSamples)
        System.arraycopy(outroSamples, 0, padded, leadPadSamples, outroSamples.size)
        samples = padded
        // For example, 144000 samples give 72000 frames, i.e. 1500 ms.
        durationMs = (padded.size / 2) * 1000L / 48000
    }

    /**
     * Copies up to frameCount stereo frames from readPos into the start of buffer, which must hold
     * frameCount*2 shorts or arraycopy throws; returns the number of frames copied, or 0 when
     * exhausted or before prepare.
     */
    fun read(frameCount: Int, buffer: ShortArray): Int {
        val s = samples ?: return 0
        if (readPos >= s.size) return 0

        val samplesNeeded = minOf(frameCount * 2, s.size - readPos)
        val framesGot = samplesNeeded / 2
        if (framesGot <= 0) return 0

        System.arraycopy(s, readPos, buffer, 0, samplesNeeded)
        // prepare leaves readPos unchanged, so only reset rewinds playback.
        readPos += samplesNeeded
        return framesGot
    }

    val isFinished: Boolean
        get() {
            val s = samples ?: return true
            return readPos >= s.size
        }

    /**
     * crossfadeWindowMs keeps its last value until the next prepare overwrites it.
     */
    fun reset() {
        introSamples = null
        samples = null
        introReadPos = 0
        readPos = 0
        introDurationMs = 0L
        durationMs = 0L
    }

}
