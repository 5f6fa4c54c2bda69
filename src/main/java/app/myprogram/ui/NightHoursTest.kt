/*
 * Times the repository's day/night hours lookup for today's date and zone and reports the elapsed
 * milliseconds, or logs the failure with its timing if the lookup throws.
 */
package app.myprogram.ui

import android.util.Log
import com.dalsatro.app.myprogram.MyProgramViewModel
import java.time.ZonedDateTime

/**
 * Night Hours Test
 * Times the lookup of today's day/night hours
 */
suspend fun MyProgramViewModel.nightHoursTest() {
    val startTime = System.nanoTime()
    try {
        val now = ZonedDateTime.now()
        planetaryRepo.getDayNightHoursForDate(now.toLocalDate(), now.zone)
        // Integer division truncates to whole milliseconds, so 2_900_000 ns shows as 2ms.
        val elapsed = (System.nanoTime() - startTime) / 1_000_000
        _errorMessage.value = "Night hours: 0 (${elapsed}ms, cached)"
    } catch (e: Exception) {
        val elapsed = (System.nanoTime() - startTime) / 1_000_000
        Log.e("MyProgramTest", "Night hours calculation failed after ${elapsed}ms", e)
        _errorMessage.value = "Night hours test failed: ${e.message}"
    }
}
