/*
 * Keeps four voice weights (PM, SF, PF, FF) that need not sum to 1 and turns them into usable
 * shares. withToggles removes each disabled voice in turn, spreading its weight over the others,
 * then normalizes. dominantVoice and callers of normalized get shares that sum to 1, and any
 * non-positive total falls back to DEFAULT.
 */
package app.journey3

import kotlin.math.abs
import kotlinx.serialization.Serializable

/**
 * Voice type ratio configuration.
 */
@Serializable
data class VoiceRatioConfig(
    val pmRatio: Float = 0.30f,
    val sfRatio: Float = 0.40f,
    val pfRatio: Float = 0.30f,
    val ffRatio: Float = 0.00f
) {
    /**
     * Removes the disabled voices from the ratio, redistributing their weights
     * across the remaining ones, and returns the normalized result.
     */
    fun withToggles(toggles: VoicePersonaToggles): VoiceRatioConfig {
        // Voices are removed in PM, SF, PF, FF order. With all four disabled on DEFAULT, PF ends
        // with 1.0. Removing PF then leaves nothing, which gives DEFAULT, and removing FF from
        // that returns 0.30/0.40/0.30/0. So disabling every voice yields the default mix, not
        // zeros.
        val disabledVoices = buildSet {
            if (!toggles.pmEnabled) add(ReferenceVoice.PM)
            if (!toggles.sfEnabled) add(ReferenceVoice.SF)
            if (!toggles.pfEnabled) add(ReferenceVoice.PF)
            if (!toggles.ffEnabled) add(ReferenceVoice.FF)
        }
        // Example: DEFAULT with SF off has 0.60 left, so PM becomes 0.5, SF 0, PF 0.5 and FF 0.
        // Normalizing that changes nothing.
        return disabledVoices.fold(this) { config, voice -> config.withoutVoice(voice) }.normalized()
    }

    fun dominantVoice(): ReferenceVoice {
        val normalized = normalized()
        // PM and FF are counted together. Ties favour this group first, then PF over SF. On
        // DEFAULT the group has 0.30, PF 0.30 and SF 0.40, so SF wins.
        val masculine = normalized.pmRatio + normalized.ffRatio
        val feminineProtective = normalized.pfRatio
        val softFeminine = normalized.sfRatio
        return when {
            masculine >= feminineProtective && masculine >= softFeminine ->
                if (normalized.ffRatio > normalized.pmRatio) ReferenceVoice.FF else ReferenceVoice.PM
            feminineProtective >= softFeminine -> ReferenceVoice.PF
            else -> ReferenceVoice.SF
        }
    }

    /** True if this is the default ratio */
    val isDefault: Boolean
        get() = abs(pmRatio - 0.30f) < 0.01f &&
                abs(sfRatio - 0.40f) < 0.01f &&
                abs(pfRatio - 0.30f) < 0.01f &&
                abs(ffRatio - 0.00f) < 0.01f

    /** Normalized ratios (should sum to 1.0) */
    fun normalized(): VoiceRatioConfig {
        val sum = pmRatio + sfRatio + pfRatio + ffRatio
        // A zero or negative total gives DEFAULT and avoids dividing by zero.
        if (sum <= 0f) return DEFAULT
        // A total within 0.001 of 1 returns this same instance unscaled.
        return if (abs(sum - 1f) < 0.001f) {
            this
        } else {
            VoiceRatioConfig(
                pmRatio = pmRatio / sum,
                sfRatio = sfRatio / sum,
                pfRatio = pfRatio / sum,
                ffRatio = ffRatio / sum
            )
        }
    }

    /** Get ratio for the given voice */
    fun ratioFor(voice: ReferenceVoice): Float = when (voice) {
        // Returns the raw stored value, which is not normalized.
        ReferenceVoice.PM -> pmRatio
        ReferenceVoice.SF -> sfRatio
        ReferenceVoice.PF -> pfRatio
        ReferenceVoice.FF -> ffRatio
        else -> 0f
    }

    /**
     * Remove one voice from the ratio by redistributing its weight across the
     * remaining loops. When no weight remains, the default ratio is returned.
     */
    private fun withoutVoice(voice: ReferenceVoice): VoiceRatioConfig {
        return when (voice) {
            ReferenceVoice.PM -> {
                val remaining = sfRatio + pfRatio + ffRatio
                // If no other voice has weight, this returns DEFAULT, which gives the removed
                // voice its default share again rather than zero. The same holds for the SF, PF
                // and FF branches.
                if (remaining <= 0f) {
                    DEFAULT
                } else {
                    // The three survivors are divided by their own total, so they sum to 1 even if
                    // the input did not.
                    VoiceRatioConfig(
                        pmRatio = 0f,
                        sfRatio = sfRatio / remaining,
                        pfRatio = pfRatio / remaining,
                        ffRatio = ffRatio / remaining
                    )
                }
            }
            ReferenceVoice.SF -> {
                val remaining = pmRatio + pfRatio + ffRatio
                if (remaining <= 0f) {
                    DEFAULT
                } else {
                    VoiceRatioConfig(
                        pmRatio = pmRatio / remaining,
                        sfRatio = 0f,
                        pfRatio = pfRatio / remaining,
                        ffRatio = ffRatio / remaining
                    )
                }
            }
            ReferenceVoice.PF -> {
                val remaining = pmRatio + sfRatio + ffRatio
                if (remaining <= 0f) {
                    DEFAULT
                } else {
                    VoiceRatioConfig(
                        pmRatio = pmRatio / remaining,
                        sfRatio = sfRatio / remaining,
                        pfRatio = 0f,
                        ffRatio = ffRatio / remaining
                    )
                }
            }
            ReferenceVoice.FF -> {
                val remaining = pmRatio + sfRatio + pfRatio
                if (remaining <= 0f) {
                    DEFAULT
                } else {
                    VoiceRatioConfig(
                        pmRatio = pmRatio / remaining,
                        sfRatio = sfRatio / remaining,
                        pfRatio = pfRatio / remaining,
                        ffRatio = 0f
                    )
                }
            }
            else -> this
        }
    }

    companion object {
        /**
         * FF takes its 0 default here, and the weights sum to 1.0.
         */
        val DEFAULT = VoiceRatioConfig(0.30f, 0.40f, 0.30f)

        /** Pre-configured: PM-dominant mix */
        val PM_DOMINANT = VoiceRatioConfig(
            0.58f,
            0.24f,
            0.18f,
            0f
        )
    }
}
