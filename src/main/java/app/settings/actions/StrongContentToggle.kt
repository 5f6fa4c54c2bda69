/*
 * Turns the strong content pack on or off through contentPackToggleService. Any non-cancellation
 * failure is logged and not thrown.
 */
package app.settings.actions

import android.util.Log
import com.dalsatro.app.settings.NewSettingsViewModel
import java.util.concurrent.CancellationException

internal suspend fun NewSettingsViewModel.setStrongContentPack(enabled: Boolean) {
    try {
        contentPackToggleService.setPackEnabled("strong_content_pack", enabled)
    } catch (cancelled: CancellationException) {
        throw cancelled
    } catch (error: Exception) {
        Log.e("STRONG_CONTENT_TOGGLE", "B1: strong content pack sync failed enabled=$enabled", error)
    }
}
