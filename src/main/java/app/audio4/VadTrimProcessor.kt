package app.audio4

import android.content.Context
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Voice activity detection for a recorded take: finds the speech regions of 16-bit PCM by frame
 * energy against the take's own noise floor and gives the range to keep.
 */
class VadTrimProcessor(val context: Context) {

    /** Speech ranges in samples (end exclusive) and the kept range, padded by [PAD_MS]. */
    data class TrimRegions(
        val trimStartSample: Int,
        val trimEndSample: Int,
        val method: String,
        val speechSegments: List<IntRange>,
    )

    /**
     * Splits [pcm] into 20 ms frames; a frame is speech when its RMS is above four times the
     * quietest tenth of frames (and above an absolute floor). Runs shorter than [MIN_SPEECH_MS] are
     * dropped. With no speech the whole take is kept.
     */
    fun trim(sampleRate: Int, pcm: ShortArray): TrimRegions {
        val frame = max(1, sampleRate * FRAME_MS / 1000)
        val frames = pcm.size / frame
        if (frames == 0) return TrimRegions(0, pcm.size, METHOD, emptyList())
        val rms = FloatArray(frames) { f ->
            var sum = 0.0
            for (i in f * frame until (f + 1) * frame) {
                val s = pcm[i] / 32768.0
                sum += s * s
            }
            sqrt(sum / frame).toFloat()
        }
        val floor = rms.sorted()[frames / 10]
        val threshold = max(floor * 4f, MIN_RMS)
        val minFrames = max(1, MIN_SPEECH_MS / FRAME_MS)
        val segments = ArrayList<IntRange>()
        var start = -1
        for (f in 0..frames) {
            val speech = f < frames && rms[f] > threshold
            if (speech && start < 0) start = f
            if (!speech && start >= 0) {
                if (f - start >= minFrames) segments.add(start * frame until f * frame)
                start = -1
            }
        }
        if (segments.isEmpty()) return TrimRegions(0, pcm.size, METHOD, segments)
        val pad = sampleRate * PAD_MS / 1000
        return TrimRegions(
            max(0, segments.first().first - pad),
            min(pcm.size, segments.last().last + 1 + pad),
            METHOD,
            segments,
        )
    }

    companion object {
        const val METHOD = "energy_vad"
        private const val FRAME_MS = 20
        private const val MIN_SPEECH_MS = 100
        private const val PAD_MS = 150
        private const val MIN_RMS = 0.005f
    }
}
