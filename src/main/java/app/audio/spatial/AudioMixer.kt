package app.audio.spatial

import kotlinx.coroutines.flow.StateFlow
import app.audio4.IntroPlayer
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Audio mixer for spatial playback.
 *
 * Applies the opening fade-in, mixes in background music, soft-clips to int16,
 * crossfades into the intro reader, applies breathing modulation and ramps in
 * the intro tail.
 */
class AudioMixer {
    private val sampleRate: Int = 48000
    private val channelCount: Int = 2
    /**
     * fadeMs is compared with elapsedSamples, which grows by 100 per call, so the fade always
     * spans 100 calls whatever blockFrames is.
     */
    private val fadeMs: Long = 10000L

    // Fade-in progress: advanced by 100 per block until it reaches fadeMs.
    private var elapsedSamples: Long = 0L

    // Intro tail ramp progress: advanced by 100 per block while the ramp runs.
    private var tailSamples: Long = 0L

    /**
     * Process one block: apply the fade-in ramp to [samples], mix background music,
     * soft-clip into [frameLeft], then crossfade into the intro reader held by
     * [introAdvance], apply breathing modulation and the intro tail ramp.
     *
     * @param samples Input int16 samples (stereo interleaved)
     * @param blockFrames Frames in this block
     * @param frameLeft Output int16 buffer
     * @param mixedBlockBuffer Int accumulation buffer
     * @param musicBlockBuffer Buffer handed to [mixBackgroundMusic]
     * @param currentPositionMs Current playback position in milliseconds
     * @param elapsed Position inside the intro crossfade window
     * @param introTotalSamples Length compared against the crossfade window
     * @param mixBackgroundMusic Mixes music into the accumulation buffer
     * @param computeBreathingAmplitude Breathing phase for a time in seconds
     * @param introAdvance Holder of the current intro reader
     */
    fun mix(
        samples: ShortArray,
        blockFrames: Int,
        frameLeft: ShortArray,
        mixedBlockBuffer: IntArray,
        musicBlockBuffer: ShortArray,
        currentPositionMs: Long,
        elapsed: Long,
        introTotalSamples: Long,
        isAffirmationMode: Boolean,
        hasBackgroundMusic: Boolean,
        backgroundMusicEnabled: Boolean,
        mixBackgroundMusic: (positionMs: Long, blockMs: Int, mixBuffer: IntArray, musicBlockBuffer: ShortArray, sampleRate: Int) -> Unit,
        computeBreathingAmplitude: ((Float) -> Float)?,
        introAdvance: StateFlow<Any?>?
    ) {
        val subBlockSamples = blockFrames * channelCount

        // ── Fade-in: gain ramp 0→1 over opening frames ──────────────────
        if (elapsedSamples < fadeMs) {
            val fadeInCurve = elapsedSamples.toFloat() / fadeMs.toFloat()
            // Quarter-sine gain: call 0 gives 0, call 50 gives sin(π/4) ≈ 0.707, and from call 100
            // on the fade is skipped.
            val fadeInGain = sin(fadeInCurve.coerceIn(0.0f, 1.0f) * PI.toFloat() / 2.0f)
            for (i in 0 until subBlockSamples) {
                samples[i] = (samples[i] * fadeInGain).toInt().coerceIn(-32768, 32767).toShort()
            }
        }

        elapsedSamples += 100

        // ── Mix: int16 accumulation ──────────────────────────────────────
        mixedBlockBuffer.fill(0)
        for (i in 0 until subBlockSamples) {
            mixedBlockBuffer[i] = samples[i].toInt()
        }

        // ── Background music ──────────────────────────────────────────────
        if (isAffirmationMode && hasBackgroundMusic) {
            try {
                mixBackgroundMusic(currentPositionMs, 100, mixedBlockBuffer, musicBlockBuffer, sampleRate)
            } catch (e: Exception) {
                // A failed music mix leaves the block without music.
            }
        }

        // ── Soft-clip to int16 via tanh ───────────────────────────────────
        for (i in mixedBlockBuffer.indices) {
            // Walks all of mixedBlockBuffer, so frameLeft must be at least as long. tanh also
            // compresses in-range values: full scale 32767 gives about 24955, and a summed 65534
            // gives about 31588.
            val normalized = (mixedBlockBuffer[i].toFloat() / 32768.0f)
            frameLeft[i] = (kotlin.math.tanh(normalized) * 32767.0f)
                .toInt().coerceIn(-32768, 32767).toShort()
        }

        // ── Intro crossfade: fade the mix out and the intro reader in ─────
        if (introAdvance != null) {
            // The cast throws if value holds something other than an IntroPlayer.
            val reader = introAdvance.value as IntroPlayer?
            if (reader != null) {
                val crossfadeMs = reader.crossfadeWindowMs
                // Window in ms: 1..4999 is raised to at least 800 (300 → 800, 2000 → 2000); 0,
                // negatives and 5000 or more use 5000.
                val crossfadeWindow = if (1L <= crossfadeMs && crossfadeMs < 5000L) crossfadeMs.coerceAtLeast(800L) else 5000L
                if (0L <= elapsed && elapsed < crossfadeWindow && introTotalSamples > crossfadeWindow) {
                    // angle runs from π/2 at elapsed 0 to 0 at the window end, so outGain rises
                    // 0→1 while inGain falls 1→0; their squares sum to 1, about 0.707 each at
                    // mid-window.
                    val angle = (1.0f - elapsed.toFloat() / crossfadeWindow.toFloat()) * PI.toFloat() / 2.0f
                    val outGain = cos(angle)
                    val stereoSamples = blockFrames * 2
                    for (i in 0 until stereoSamples) {
                        frameLeft[i] = (frameLeft[i] * outGain).toInt().coerceIn(-32768, 32767).toShort()
                    }
                    if (!reader.isFinished) {
                        val introBuffer = ShortArray(stereoSamples)
                        val framesRead = reader.read(blockFrames, introBuffer)
                        if (framesRead > 0) {
                            val inGain = sin(angle)
                            // Only frames actually read get intro added; a short read leaves the
                            // rest of the block as the scaled mix alone.
                            for (i in 0 until framesRead * 2) {
                                frameLeft[i] = (frameLeft[i] + (introBuffer[i] * inGain).toInt())
                                    .coerceIn(-32768, 32767).toShort()
                            }
                        }
                    }
                }
            }
        }

        // ── Breathing modulation: gain between 0.9 and 1.1 ────────────────
        if (!backgroundMusicEnabled && computeBreathingAmplitude != null) {
            val breathPhase = computeBreathingAmplitude(currentPositionMs / 1000.0f)
            // Phase 0 gives 1.1 and phase 0.5 gives 0.9; only the fractional part of the phase
            // matters. This scales all of frameLeft, not just this block's samples.
            val breathingGain = (cos(breathPhase * 2f * PI).toFloat() + 1f) / 2f * 0.2f + 0.9f
            for (i in frameLeft.indices) {
                frameLeft[i] = (frameLeft[i] * breathingGain).toInt().coerceIn(-32768, 32767).toShort()
            }
        }

        // ── Intro tail: ramp in over the first 280 ms ─────────────────────
        if (introAdvance != null) {
            var tail = tailSamples
            val reader = introAdvance.value as IntroPlayer?
            if (reader != null && reader.durationMs > 0L && tail < 280L) {
                val rampLength = 280f
                val startRatio = tail / rampLength
                tail += 100
                val endRatio = tail.coerceAtMost(280L) / rampLength
                // Averages the gains at the block's start and end: successive blocks get about
                // 0.27, 0.72 and 0.95, then tail reaches 300 and the ramp stops.
                val ramp = (
                    sin(startRatio.coerceIn(0.0f, 1.0f) * PI.toFloat() / 2.0f) +
                        sin(endRatio.coerceIn(0.0f, 1.0f) * PI.toFloat() / 2.0f)
                    ) * 0.5f
                for (i in 0 until blockFrames * 2) {
                    frameLeft[i] = (frameLeft[i] * ramp).toInt().coerceIn(-32768, 32767).toShort()
                }
            }
            tailSamples = tail
        }
    }

}
