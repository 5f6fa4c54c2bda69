package app.myprogram.ui

import android.util.Log
import com.dalsatro.app.myprogram.MyProgramViewModel

/**
 * Clear Cache Test
 * Refreshes planetary hours through the repository and reloads them
 */
suspend fun MyProgramViewModel.clearCacheTest() {
    try {
        // Force refresh by calling the repository with forceRefresh=true
        planetaryRepo.getPlanetaryHours(requireLocation = false, forceRefresh = true)
        // If the reload below throws, the catch replaces this message with the failure text.
        _errorMessage.value = "Cache refreshed"
        // Reload to show updated data
        loadPlanetaryHours()
    } catch (e: Exception) {
        Log.e("MyProgramTest", "Clear cache failed", e)
        _errorMessage.value = "Clear cache test failed: ${e.message}"
    }
}
