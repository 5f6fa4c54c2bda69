package app.education

import app.journey3.AffirmationWithOverride

/**
 * For strongHabits, weights 1.5, 2.0 and 1.2 count as 2.
 */
data class PeekState(
    val slug: String,
    val displayName: String,
    val isLoading: Boolean,
    val affirmations: List<AffirmationWithOverride>,
    val weights: Map<String, Float>,
    val error: String?
) {
    // Number of weights at or above 1.5.
    val strongHabits: Int
        get() = weights.count { it.value >= 1.5f }

    /** The weights by affirmation id, as the peek rows read them. */
    val rates: Map<String, Float>
        get() = weights

    fun countStrongWeights(): Int = strongHabits

}
