/*
 * Reports whether one epoch-millisecond timestamp falls in the quiet hours by comparing its
 * system-zone local hour with the optimizer's whole-hour start and end, and gives false when quiet
 * hours are disabled.
 */
package app.scheduling.engine

import android.util.Log
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * Check if a time falls within sleep window (respects midnight wrapping).
 */
class SleepWindowCheck(
    private val optimizer: SleepCycleOptimizer,
    private val timestamp: Long
) {
    
    suspend fun isInSleepWindow(): Boolean {
        return try {
            val settings = optimizer.readSleepSettings()
            if (!settings.enabled) return false
            
            val time = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(timestamp),
                ZoneId.systemDefault()
            ).toLocalTime()
            
            val start = settings.startHour
            val end = settings.endHour
            
            // With 22 to 7, hours 23 and 3 are inside and 7 to 21 are outside; equal start and end
            // count every hour as inside.
            when {
                // Quiet hours don't wrap midnight (e.g., 14:00 - 16:00)
                end > start -> time.hour in start until end
                
                // Quiet hours wrap midnight (e.g., 22:00 - 07:00)
                else -> !(time.hour < start && time.hour >= end)
            }
        } catch (e: Exception) {
            // Any failure reading settings is reported as outside the window.
            Log.e("SleepCycleOptimizer", "Failed to check sleep window", e)
            false
        }
    }
}
