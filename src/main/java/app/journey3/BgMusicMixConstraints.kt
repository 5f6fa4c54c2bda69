/*
 * Carries immutable limits for mixing background music, along with a classification, a mean
 * left-right correlation and free-text notes.
 */
package app.journey3

/**
 * Mix constraints for background music.
 */
data class BgMusicMixConstraints(
    val classification: Classification,
    val forbidMonoDownmix: Boolean,
    val recommendedMaxDuckDb: Float,
    val lrCorrelationMean: Float,
    val notes: String,
) {
    companion object {
        /**
         * Fallback instance with an UNKNOWN classification, mono downmix not forbidden and a
         * recommended maximum duck of -21 dB.
         */
        val DEFAULT = BgMusicMixConstraints(
            classification = Classification.UNKNOWN,
            forbidMonoDownmix = false,
            recommendedMaxDuckDb = -21f,
            lrCorrelationMean = 0f,
            notes = "",
        )
    }
}
