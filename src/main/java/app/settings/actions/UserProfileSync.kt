package app.settings.actions

import app.affirmation.sync.UserRepositoryImpl
import app.journey3.Worldview
import com.dalsatro.app.settings.NewSettingsViewModel

/**
 * Saves the chosen worldview to the local profile, then applies it through the
 * repository as well. Does nothing if there is no local profile.
 */
internal suspend fun NewSettingsViewModel.syncUserProfile(worldview: Worldview) {
    val repo = userRepository as UserRepositoryImpl
    val profile = repo.loadProfile("local") ?: return
    val updated = profile.copy(
        worldview = worldview,
        updatedAtMs = System.currentTimeMillis(),
    )
    // The profile is saved with a fresh updatedAtMs before the override is applied to the same
    // "local" profile.
    repo.saveProfile(updated)
    applyWorldviewOverride(repo, "local", worldview)
}
