/*
 * Groups a user's listening minutes, session count and streak into one immutable value.
 */
package app.stats

data class JourneyStats(
    val totalListeningMinutes: Int,
    val weeklyListeningMinutes: Int,
    val sessionCount: Int,
    val streak: StreakInfo,
)
