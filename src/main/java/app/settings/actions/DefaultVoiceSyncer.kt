package app.settings.actions

import app.affirmation.sync.UserRepositoryImpl
import com.dalsatro.app.settings.NewSettingsViewModel

/**
 * Moves a "pm"/"ff" voice preference from the local profile into wizardPrefs as the
 * default i-voice (unless one is already stored), then resets the profile's
 * iVoicePreference to "auto". Errors are ignored.
 */
internal suspend fun NewSettingsViewModel.syncDefaultVoice() {
    try {
        val repo = userRepository as UserRepositoryImpl
        val profile = repo.loadProfile("local") ?: return
        val voice = profile.iVoicePreference
        if (voice == "pm" || voice == "ff") {
            // An existing default is kept, so only the first migrated voice is stored.
            if (!wizardPrefs.contains("default_ivoice")) {
                wizardPrefs.edit().putString("default_ivoice", voice).apply()
            }
            // The profile is reset to "auto" even when a default already existed.
            repo.saveProfile(profile.copy(iVoicePreference = "auto", updatedAt = System.currentTimeMillis()))
        }
    } catch (e: Exception) { }
}
