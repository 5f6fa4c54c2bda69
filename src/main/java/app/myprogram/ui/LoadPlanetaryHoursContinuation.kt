/*
 * Publishes the planetary-hours state for the current moment. It sets Loading first, then Disabled
 * when the preferences turn the feature off, Success with the day and hour, or Error when no hour
 * matches or any step throws.
 */
package app.myprogram.ui

import android.util.Log
import com.dalsatro.app.myprogram.MyProgramViewModel
import java.time.ZonedDateTime

class LoadPlanetaryHoursContinuation(private val viewModel: MyProgramViewModel) {

    suspend fun invoke() {
        try {
            viewModel._planetaryHoursState.value = PlanetaryHoursState.Loading
            // One timestamp feeds both lookups, so the hour and the day describe the same instant.
            val now = ZonedDateTime.now()
            val prefs = viewModel.planetaryRepo.loadPreferences()
            if (!prefs.enabled) {
                viewModel._planetaryHoursState.value = PlanetaryHoursState.Disabled
                return
            }
            val hour = viewModel.planetaryRepo.findPlanetaryHour(now)
            if (hour != null) {
                val day = viewModel.planetaryRepo.getPlanetaryDay(now)
                viewModel._planetaryHoursState.value = PlanetaryHoursState.Success(day, hour)
            } else {
                viewModel._planetaryHoursState.value = PlanetaryHoursState.Error("No planetary hour found for current time")
            }
        } catch (e: Exception) {
            Log.e("MyProgramViewModel", "Failed to load planetary hours", e)
            // Error keeps a fallback text when the exception has no message.
            viewModel._planetaryHoursState.value = PlanetaryHoursState.Error(e.message ?: "Unknown error")
        }
    }
}
