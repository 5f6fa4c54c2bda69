/*
 * Runs the repository lookups used to find the next hour and reports the outcome through the view
 * model's error message, with timing taken from the first step. It reads the current zoned time,
 * asks for the current hour, and then loads today's and tomorrow's day/night hours. A missing
 * current hour stops the run early with a warning.
 */
package app.myprogram.ui

import android.util.Log
import com.dalsatro.app.myprogram.MyProgramViewModel
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Next Hour Test
 * Calculates the next hour after the current one
 */
suspend fun MyProgramViewModel.nextHourTest() {
    val startTime = System.nanoTime()
    // Reading the clock has its own guard, so a failure there returns before the later steps use
    // now.
    val now = try {
        ZonedDateTime.now()
    } catch (e: Exception) {
        val elapsed = (System.nanoTime() - startTime) / 1_000_000
        Log.e("MyProgramTest", "Next hour calculation failed after ${elapsed}ms", e)
        _errorMessage.value = "Next hour test failed: ${e.message}"
        return
    }
    
    try {
        now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss z"))
        val currentHour = planetaryRepo.getCurrentHour()
        // A null current hour is reported as its own case with the elapsed time, rather than as an
        // exception.
        if (currentHour == null) {
            val elapsed = (System.nanoTime() - startTime) / 1_000_000
            Log.w("MyProgramTest", "No current hour found after ${elapsed}ms! Time: $now")
            _errorMessage.value = "No current hour found (${elapsed}ms)"
            return
        }

        val todayHours = planetaryRepo.getDayNightHoursForDate(now.toLocalDate(), now.zone)
        todayHours.sunrise.format(DateTimeFormatter.ofPattern("HH:mm z"))
        todayHours.sunset.format(DateTimeFormatter.ofPattern("HH:mm z"))
        val tomorrow = now.toLocalDate().plusDays(1)
        planetaryRepo.getDayNightHoursForDate(tomorrow, now.zone)
        
        // Search for the next hour; no hour list is available, so none is found
        emptyList<ZonedDateTime>().firstOrNull() ?: throw NullPointerException()
    } catch (e: Exception) {
        val elapsed = (System.nanoTime() - startTime) / 1_000_000
        Log.e("MyProgramTest", "Next hour calculation failed after ${elapsed}ms", e)
        _errorMessage.value = "Next hour test failed: ${e.message}"
    }
}
