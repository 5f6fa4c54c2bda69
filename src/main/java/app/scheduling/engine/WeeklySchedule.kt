/*
 * A weekly timing rule that checks its days, hour and minute when constructed. It moves a given
 * timestamp to the next listed weekday at that hour and minute, strictly after the input.
 */
package app.scheduling.engine

import app.affirmation.core.TimingSchedule
import java.util.Calendar

/**
 * Weekly schedule on specific days at specific time.
 */
data class Weekly(
    val daysOfWeek: Set<Int>,  // Calendar.SUNDAY (1) to Calendar.SATURDAY (7)
    val hour: Int,
    val minute: Int
) : TimingSchedule() {
    init {
        require(daysOfWeek.isNotEmpty()) { "Must specify at least one day of week" }
        require(daysOfWeek.all { it in Calendar.SUNDAY..Calendar.SATURDAY }) {
            "Days of week must be Calendar.SUNDAY (1) to Calendar.SATURDAY (7)"
        }
        require(hour in 0..23) { "Hour must be 0-23, got $hour" }
        require(minute in 0..59) { "Minute must be 0-59, got $minute" }
    }

    /**
     * Example: with days {Calendar.MONDAY (2)} at 9:00 and a Monday 10:00 timestamp, offset 0
     * gives Monday 9:00, which is not after the input. Offset 7 then returns the next Monday at
     * 9:00, which is why the loop covers eight offsets.
     */
    override fun adjustTimestamp(timestamp: Long): Long {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = timestamp
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // Find next matching day
        for (i in 0..7) {
            // The clone makes each offset count from the same base day instead of adding up across
            // iterations.
            val check = calendar.clone() as Calendar
            check.add(Calendar.DAY_OF_MONTH, i)

            if (check.get(Calendar.DAY_OF_WEEK) in daysOfWeek) {
                if (check.timeInMillis > timestamp) {
                    return check.timeInMillis
                }
            }
        }

        // Fallback: same time one week later
        calendar.add(Calendar.DAY_OF_MONTH, 7)
        return calendar.timeInMillis
    }
}
