package app.audio.spatial

/** Resampled int16 samples at 48000 Hz with their effective duration. */
data class ResampleResult(@JvmField val samples: ShortArray, val durationMs: Long) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResampleResult) return false
        return samples.contentEquals(other.samples) &&
            durationMs == other.durationMs
    }

    override fun hashCode(): Int {
        // Hashes sample contents, with the fixed 48000 Hz rate as a constant term.
        var result = samples.contentHashCode()
        // Sample rate is fixed at 48000 Hz.
        result = 31 * result + 48000
        result = 31 * result + durationMs.hashCode()
        return result
    }

    /**
     * Lists every sample, so the string grows with buffer length.
     */
    override fun toString(): String =
        "ResampleResult(samples=${samples.contentToString()}, sampleRate=48000, durationMs=$durationMs)"
}
