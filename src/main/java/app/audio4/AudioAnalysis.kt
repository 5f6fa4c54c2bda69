package app.audio4

import android.content.Context
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.sqrt

/**
 * Level analysis and WAV output for user recordings. Levels are relative to full scale: a 16-bit
 * sample s counts as s / 32768.
 */
class AudioAnalysis(val context: Context) {

    /** Writes [samples] as a mono 16-bit PCM WAV file at [path], replacing any file there. */
    fun writeWav(samples: ShortArray, sampleRate: Int, path: String) {
        val file = File(path)
        file.parentFile?.mkdirs()
        file.writeBytes(wavBytes(samples, sampleRate, 1))
    }

    companion object {
        /** Interleaved 16-bit PCM [samples] with [channels] channels as a WAV file's bytes. */
        @JvmStatic
        fun wavBytes(samples: ShortArray, sampleRate: Int, channels: Int): ByteArray {
            val dataBytes = samples.size * 2
            val buffer = ByteBuffer.allocate(44 + dataBytes).order(ByteOrder.LITTLE_ENDIAN)
            buffer.put("RIFF".toByteArray()).putInt(36 + dataBytes).put("WAVE".toByteArray())
            buffer.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(channels.toShort())
            buffer.putInt(sampleRate).putInt(sampleRate * 2 * channels).putShort((2 * channels).toShort()).putShort(16)
            buffer.put("data".toByteArray()).putInt(dataBytes)
            for (sample in samples) buffer.putShort(sample)
            return buffer.array()
        }

        /** Root mean square of [length] samples from [offset], clipped to the array; 0 when none. */
        @JvmStatic
        fun computeRms(samples: ShortArray, offset: Int, length: Int): Float {
            val start = offset.coerceAtLeast(0)
            val end = minOf(samples.size, offset + length)
            if (end <= start) return 0f
            var sum = 0.0
            for (i in start until end) {
                val s = samples[i] / 32768.0
                sum += s * s
            }
            return sqrt(sum / (end - start)).toFloat()
        }

        /** The same level as [computeRms], under the name the waveform extraction calls. */
        @JvmStatic
        fun rms(samples: ShortArray, offset: Int, length: Int): Float = computeRms(samples, offset, length)

        /**
         * Whether a chunk sounds like voice rather than hiss or hum: audible (above -46 dBFS) and
         * with a zero-crossing rate in the range of speech (1% to 25% of sample pairs).
         */
        @JvmStatic
        fun looksLikeVoice(chunk: ShortArray): Boolean {
            if (chunk.size < 2 || computeRms(chunk, 0, chunk.size) < 0.005f) return false
            var crossings = 0
            for (i in 1 until chunk.size) {
                if ((chunk[i - 1] < 0) != (chunk[i] < 0)) crossings++
            }
            val rate = crossings.toFloat() / (chunk.size - 1)
            return rate in 0.01f..0.25f
        }
    }
}
