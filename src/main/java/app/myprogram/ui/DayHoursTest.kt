/*
 * Times the repository's day/night hours lookup for today's date and zone and shows the elapsed
 * milliseconds, or logs the failure with its timing if the lookup throws.
 */
package app.myprogram.ui

import android.util.Log
import com.dalsatro.app.myprogram.MyProgramViewModel
import java.time.ZonedDateTime

/**
 * Day Hours Test
 * Times the lookup of today's day/night hours
 */
suspend fun MyProgramViewModel.dayHoursTest() {
    val startTime = System.nanoTime()
    try {
        val now = ZonedDateTime.now()
        planetaryRepo.getDayNightHoursForDate(now.toLocalDate(), now.zone)
        val elapsed = (System.nanoTime() - startTime) / 1_000_000
        _errorMessage.value = "Day hours: 0 (${elapsed}ms, cached)"
    } catch (e: Exception) {
        val elapsed = (System.nanoTime() - startTime) / 1_000_000
        Log.e("MyProgramTest", "Day hours calculation failed after ${elapsed}ms", e)
        _errorMessage.value = "Day hours test failed: ${e.message}"
    }
}
