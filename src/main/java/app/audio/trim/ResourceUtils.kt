package app.audio.trim

import android.util.Log
import kotlin.math.abs

/** Checks on processed voice PCM (48 kHz mono 16-bit takes) shared by trimming and processing. */
object ResourceUtils {
    private const val TAG = "ResourceUtils"

    /**
     * Tail peak protection: the end (exclusive) of the last 10 ms frame whose peak reaches -30 dBFS,
     * plus 120 ms so a soft word ending is kept; -1 when no frame reaches it.
     */
    fun findTailPeakEnd(sampleRate: Int, samples: ShortArray): Int {
        val frame = maxOf(1, sampleRate / 100)
        val threshold = 1036 // -30 dBFS of 32768
        var start = ((samples.size - 1) / frame) * frame
        while (start >= 0) {
            val end = minOf(start + frame, samples.size)
            for (i in start until end) {
                if (abs(samples[i].toInt()) >= threshold) return minOf(samples.size, end + sampleRate * 120 / 1000)
            }
            start -= frame
        }
        return -1
    }

    /** Logs a warning when the processed take is silent or still holds full-scale samples. */
    fun checkOutput(sampleRate: Int, samples: ShortArray) {
        var peak = 0
        for (s in samples) peak = maxOf(peak, abs(s.toInt()))
        if (peak == 0) Log.w(TAG, "Processed recording is silent (${samples.size} samples at $sampleRate Hz)")
        else if (peak >= 32767) Log.w(TAG, "Processed recording reaches full scale")
    }
}
