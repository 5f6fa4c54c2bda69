/*
 * Reloads the local profile into the view model's cachedProfile.
 */
package app.ui.wizard

import android.util.Log
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel

class ProfileRefresher(private val model: JourneyCreationWizardViewModel) {
    suspend fun refresh() {
        try {
            // If loading throws, the failure is logged and the previous cachedProfile stays.
            model.cachedProfile = model.userRepository.loadProfile("local")
        } catch (e: Exception) {
            Log.w("MwWizardVM", "A3: refreshProfile failed, keeping cached", e)
        }
    }
}
