/*
 * Reads the planetary-hours preferences and reports through _errorMessage whether they are
 * enabled, along with the preference time zone. A disabled setting also logs a warning, and any
 * exception from the repository is logged and turned into a failure message instead of
 * propagating.
 */
package app.myprogram.ui

import android.util.Log
import app.astronomy.PlanetaryHoursPreferences
import com.dalsatro.app.myprogram.MyProgramViewModel
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

suspend fun MyProgramViewModel.cacheInfoTest() {
    try {
        val prefs: PlanetaryHoursPreferences = planetaryRepo.getPreferences()
        // Basic clock check
        val testDate = ZonedDateTime.now()
        val prefsTz = prefs.timezone
        // Clock and timezone values; the results are not used
        prefsTz.id
        testDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss z"))
        ZoneId.systemDefault().id
        val enabled = prefs.enabled
        // The enabled branch shows the zone id and flag, for example "Prefs tz=UTC, enabled=true
        // (logs)".
        if (!enabled) {
            Log.w("MyProgramTest", "⚠️ Planetary hours DISABLED in preferences! Tests may return null.")
            _errorMessage.value = "⚠️ Planetary hours DISABLED. Enable in settings first."
        } else {
            _errorMessage.value = "Prefs tz=${prefsTz.id}, enabled=$enabled (logs)"
        }
    } catch (e: Exception) {
        Log.e("MyProgramTest", "Cache info failed", e)
        _errorMessage.value = "Cache info test failed: ${e.message}"
    }
}
