/*
 * Holds an immutable snapshot of one challenge's progress for display. EMPTY is the placeholder
 * state with NOT_STARTED status, PENDING for today, zero counters and no affirmation.
 */
package app.challenge

data class ChallengeProgress(
    val challengeId: String,
    val currentDay: Int,
    val completedDays: Int,
    val missedDays: Int,
    val currentStreak: Int,
    val bestStreak: Int,
    val status: ChallengeStatus,
    val todayAffirmationId: String?,
    val todayAffirmationText: String?,
    val todayStatus: DayStatus,
    val completionPercentage: Float,
) {
    companion object {
        /**
         * EMPTY is a single shared instance, and because every field is val, callers derive other
         * states with copy().
         */
        val EMPTY = ChallengeProgress(
            challengeId = "",
            currentDay = 0,
            completedDays = 0,
            missedDays = 0,
            currentStreak = 0,
            bestStreak = 0,
            status = ChallengeStatus.NOT_STARTED,
            todayAffirmationId = null,
            todayAffirmationText = null,
            todayStatus = DayStatus.PENDING,
            completionPercentage = 0f,
        )
    }
}
