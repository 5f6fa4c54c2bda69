/*
 * Immutable summary that pairs a challenge's status and counters with its per-day cells.
 */
package app.challenge

data class ChallengeScorecard(
    val status: ChallengeStatus,
    val currentDay: Int,
    val completedDays: Int,
    val missedDays: Int,
    val currentStreak: Int,
    val cells: List<ChallengeDayCell>,
)
