package app.scheduling.engine

import android.util.Log
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import kotlin.random.Random
import kotlin.random.nextInt

/**
 * Calculate optimal reschedule time when notification is deferred due to sleep window.
 *
 * @return Epoch milliseconds of morning wake-up time + 5min + jitter
 */
class RescheduleTimeCalculator(
    private val optimizer: SleepCycleOptimizer
) {
    
    /**
     * Returns null when quiet hours are disabled or any step throws. Otherwise returns the next
     * wake hour plus 5 minutes plus a random jitter, in epoch milliseconds.
     */
    suspend fun calculate(): Long? {
        return try {
            val settings = optimizer.readSleepSettings()
            if (!settings.enabled) return null
            
            val now = LocalDateTime.now()
            val morningTime = LocalTime.of(settings.endHour, 0)
            
            // Find next occurrence of morning wake-up time
            val nextMorning = if (now.toLocalTime().isBefore(morningTime)) {
                // Morning is later today
                LocalDateTime.of(now.toLocalDate(), morningTime)
            } else {
                // Morning is tomorrow
                LocalDateTime.of(now.toLocalDate().plusDays(1), morningTime)
            }
            
            // Add 5 minutes for minimum delivery delay
            val minimumDelayMinutes = 5L
            
            // Add random jitter of up to 2-3 hours after wake time
            val sleepHours = ((if (settings.endHour < settings.startHour) {
                // Wrapping window: start 22, end 7 gives 24 - 22 + 7 = 9 hours.
                24 - settings.startHour + settings.endHour
            } else {
                settings.endHour - settings.startHour
            }) * SleepCycleOptimizer.RECLAIMED_PER_SLEEP_HOUR).toInt()
            val sleepWindowLength = sleepHours.coerceAtMost(24)
            
            // If sleep > 12 hours, use 3 hours of jitter; else 2 hours
            val jitterHours = if (sleepWindowLength > 12) 3 else 2
            val jitterMaxMinutes = jitterHours * 60
            // The upper bound is exclusive, so 2 hours gives 0..119 minutes. With a 07:00 wake,
            // delivery lands between 07:05 and 09:04.
            val jitterMinutes = Random.nextInt(0 until jitterMaxMinutes)
            
            val totalDelayMinutes = minimumDelayMinutes + jitterMinutes
            
            // Converted in the system default zone, so the wake hour is local wall-clock time.
            val rescheduleTime = nextMorning
                .plusMinutes(totalDelayMinutes)
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli()
            
            rescheduleTime
        } catch (e: Exception) {
            Log.e("SleepCycleOptimizer", "Failed to calculate optimal reschedule time", e)
            null
        }
    }
}
