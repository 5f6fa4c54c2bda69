/*
 * Holds interleaved 16-bit samples with their format. equals and hashCode compare the sample array
 * by content rather than by reference, so equal audio held in separate arrays compares equal.
 */
package app.audio4

/**
 * Decoded PCM audio result.
 * Interleaved 16-bit signed PCM samples.
 */
data class PcmAudio(
    @JvmField val samples: ShortArray,
    @JvmField val sampleRate: Int,
    @JvmField val channelCount: Int,
    @JvmField val durationMs: Long,
) {
    /**
     * Integer division drops a trailing partial frame, and channelCount 0 throws
     * ArithmeticException during construction.
     */
    val frameCount: Int = samples.size / channelCount

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PcmAudio) return false
        return samples.contentEquals(other.samples) &&
            sampleRate == other.sampleRate &&
            channelCount == other.channelCount &&
            durationMs == other.durationMs
    }

    override fun hashCode(): Int {
        var result = samples.contentHashCode()
        result = 31 * result + sampleRate
        result = 31 * result + channelCount
        result = 31 * result + durationMs.hashCode()
        return result
    }
}
