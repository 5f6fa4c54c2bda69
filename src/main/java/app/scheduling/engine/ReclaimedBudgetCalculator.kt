package app.scheduling.engine

import android.util.Log
import java.time.LocalTime

/**
 * Calculate reclaimed notification budget from sleep hours.
 *
 * Base: 24/hour
 * Reclaimed: sleepHourDuration * 1 slot per hour
 * Example: 10h sleep (22:00 - 08:00) = +10 slots → 34/hour
 */
class ReclaimedBudgetCalculator(
    private val optimizer: SleepCycleOptimizer
) {
    
    /**
     * Returns 0 when disabled or on failure. LocalTime.of throws for hours outside 0-23, and that
     * lands in the catch.
     */
    suspend fun calculate(): Int {
        return try {
            val settings = optimizer.readSleepSettings()
            if (!settings.enabled) return 0
            
            val startMinutes = LocalTime.of(settings.startHour, 0).let { it.hour * 60 + it.minute }
            val endMinutes = LocalTime.of(settings.endHour, 0).let { it.hour * 60 + it.minute }
            
            // Equal start and end counts as a full 24 hours, giving 24 slots.
            val sleepDurationMinutes = when {
                // Same day (e.g., 14:00 - 16:00)
                endMinutes > startMinutes -> endMinutes - startMinutes
                // Wraps midnight (e.g., 22:00 - 07:00)
                else -> (24 * 60 - startMinutes) + endMinutes
            }
            
            // For 22-07: (1440 - 1320) + 420 = 540 minutes, which is 9 hours and 9 slots.
            val sleepDurationHours = sleepDurationMinutes / 60f
            
            // 1 notification slot per hour of sleep
            (sleepDurationHours * SleepCycleOptimizer.RECLAIMED_PER_SLEEP_HOUR).toInt()
        } catch (e: Exception) {
            Log.e("SleepCycleOptimizer", "Failed to calculate reclaimed budget", e)
            0
        }
    }
}
