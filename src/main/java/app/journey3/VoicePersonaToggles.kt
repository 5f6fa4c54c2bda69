package app.journey3

import kotlinx.serialization.Serializable

/**
 * Voice persona on/off toggles. All voices are enabled by default.
 */
@Serializable
data class VoicePersonaToggles(
    val pmEnabled: Boolean = true,
    val pfEnabled: Boolean = true,
    val sfEnabled: Boolean = true,
    val ffEnabled: Boolean = true
) {
    
    /**
     * True when all voices are enabled (no restrictions).
     */
    fun isAllEnabled(): Boolean = pmEnabled && pfEnabled && sfEnabled && ffEnabled

    /**
     * Returns the set of voice actions that are disabled.
     * Empty when all are enabled, and also when both PM and FF are disabled.
     */
    fun getDisabledVoices(): Set<ReferenceVoice> = if (pmEnabled || ffEnabled) {
        // Each false toggle adds its action; for example, only pfEnabled false gives {PF}.
        buildSet {
            if (!pmEnabled) add(ReferenceVoice.PM)
            if (!pfEnabled) add(ReferenceVoice.PF)
            if (!sfEnabled) add(ReferenceVoice.SF)
            if (!ffEnabled) add(ReferenceVoice.FF)
        }
    } else {
        // With both PM and FF disabled no voice is treated as disabled
        emptySet()
    }

    /**
     * Checks if a specific voice type is enabled.
     */
    fun isVoiceEnabled(voice: ReferenceVoice): Boolean = when {
        voice.isAlwaysEnabled() -> true  // Voice cannot be disabled
        // Matches the empty set from getDisabledVoices when PM and FF are both off, so every voice
        // counts as enabled here, even one whose own toggle is false.
        !pmEnabled && !ffEnabled -> true  // No restriction
        else -> voice !in getDisabledVoices()  // Restricted
    }
}
