package app.ui2

import android.util.Log
import com.dalsatro.app.FocusApplication

// Best-effort sweep of stored affirmation texts; failures are only logged.
class AffirmationEncryptionSweep(private val activity: FocusApplication) {
    suspend fun run() {
        try {
            // Sanitises texts in the "local" store; any Exception is logged as a warning, never
            // rethrown.
            activity.userAffirmationRepository.get().sanitizeStoredTexts("local")
        } catch (e: Exception) {
            Log.w("FocusApplication", "FINDING 1: at-rest affirmation-text encryption sweep failed", e)
        }
    }
}
