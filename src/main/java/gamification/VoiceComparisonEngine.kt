package gamification

/**
 * Holds the A/B comparison of the user's take against the reference voice and turns their
 * durations into a pacing hint.
 */
class VoiceComparisonEngine {
    var state: ComparisonState = ComparisonState()

    /**
     * Pacing hint for the current take: null until both durations are known, otherwise how far the
     * take's length is from the reference, in whole percent truncated toward zero.
     */
    fun lengthSuggestion(): String? {
        val user = state.userDurationMs
        val reference = state.referenceDurationMs
        if (user <= 0L || reference <= 0L) return null
        val percent = (kotlin.math.abs(user - reference).toFloat() / reference * 100).toInt()
        return when {
            percent <= 15 -> "Your pacing matches the reference."
            user > reference -> "Your take is $percent% longer than the reference."
            else -> "Your take is $percent% shorter than the reference."
        }
    }
}
