/*
 * Maps mode "pm" to true and "ff" to false for the subliminal customisation sync. Any other mode
 * does nothing.
 */
package app.settings.actions

import com.dalsatro.app.settings.NewSettingsViewModel

internal suspend fun NewSettingsViewModel.syncPmModeCustomisation(mode: String) {
    when (mode) {
        "pm" -> syncPmInSubliminalToCustomisation(true)
        "ff" -> syncPmInSubliminalToCustomisation(false)
    }
}
