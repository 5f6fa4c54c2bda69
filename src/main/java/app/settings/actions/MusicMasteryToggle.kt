/*
 * Turns the music mastery content pack on or off through contentPackToggleService, and logs a
 * failure instead of throwing it.
 */
package app.settings.actions

import android.util.Log
import com.dalsatro.app.settings.NewSettingsViewModel
import java.util.concurrent.CancellationException

internal suspend fun NewSettingsViewModel.setMusicMasteryPack(enabled: Boolean) {
    try {
        contentPackToggleService.setPackEnabled("music_mastery_pack", enabled)
    } catch (cancelled: CancellationException) {
        throw cancelled
    } catch (error: Exception) {
        Log.e("MUSIC_TOGGLE", "B2: music mastery pack sync failed enabled=$enabled", error)
    }
}
