/*
 * Streak result whose defaults mean no streak and no last activity date.
 */
package app.stats

import java.time.LocalDate

data class StreakInfo(
    val currentStreak: Int = 0,
    val longestStreak: Int = 0,
    val lastDate: LocalDate? = null,
)
