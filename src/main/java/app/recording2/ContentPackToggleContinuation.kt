package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel

/**
 * Toggle a content pack on/off via the content pack toggle service,
 * then refresh the content pack state display.
 */
suspend fun MyContentViewModel.toggleContentPack(packId: String, enabled: Boolean) {
        try {
            contentPackToggle.setPackEnabled(packId, enabled)
            // Refresh state display after toggle
            refreshContentPackState()
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            _error.value = "Failed to update content pack: ${e.message}"
            // Refreshed on failure too, so the display shows the actual pack state rather than the
            // requested one.
            refreshContentPackState()
        }
    }
