/*
 * Carries a challenge's home-card state, where today's affirmation text may be absent.
 */
package app.ui.model

data class ChallengeHomeCardUiModel(
    val currentDay: Int,
    val progressFraction: Float,
    val todayAffirmationText: String?,
    val todayRecorded: Boolean,
    val challengeId: String,
    val status: String,
)
