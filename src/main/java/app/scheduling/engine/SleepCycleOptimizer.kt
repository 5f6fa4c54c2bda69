package app.scheduling.engine

import app.ui2.ReminderRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sleep Cycle Optimizer: Analyzes user's sleep pattern and calculates smart
 * reclaimed notification budget overnight.
 *
 * Key Features:
 * - Sleep window detection (respects midnight wrapping)
 * - Reclaimed budget calculation (hours of sleep → notification slots)
 * - Optimal delivery time calculation for next morning with jitter
 */
class SleepCycleOptimizer(
    private val reminderSettingsRepo: ReminderRepository
) {
    companion object {
        // Notification budget per hour (normal operation)
        const val BASE_BUDGET_PER_HOUR = 24
        
        // Reclaimed slots per hour of sleep
        const val RECLAIMED_PER_SLEEP_HOUR = 1.0f
    }
    
    /**
     * Read quiet hours settings from ReminderSettings.
     */
    suspend fun readSleepSettings(): QuietHoursData {
        val settings = reminderSettingsRepo.readSettingsOnce()
        // Only the text before the first colon is parsed, so "22:30" gives 22 and minutes are
        // dropped. An unparsable hour falls back to 22 or 7. Out-of-range hours are not checked
        // here.
        // QuietHoursData (Java) takes startHour, endHour, enabled in that order.
        return QuietHoursData(
            settings.quietStart.substringBefore(":").toIntOrNull() ?: 22,
            settings.quietEnd.substringBefore(":").toIntOrNull() ?: 7,
            settings.quietHoursEnabled
        )
    }
    
    /**
     * Calculate the total notification budget: base budget plus slots reclaimed from sleep hours.
     *
     * @return Base budget plus reclaimed slots (only the base budget if quiet hours are disabled)
     */
    suspend fun calculateTotalBudget(): Int {
        val calculator = ReclaimedBudgetCalculator(this)
        // The reclaimed part is read on the IO dispatcher and is 0 when disabled or failing, so
        // the total is at least 24. With 22-07 it is 24 + 9 = 33.
        return BASE_BUDGET_PER_HOUR + withContext(Dispatchers.IO) { calculator.calculate() }
    }
}
