package app.quickplay

import android.util.Log
import com.dalsatro.app.quickplay.QuickPlayActivity

/**
 * Self-heal for a blend that hit the unplayable guard: asks the saved-journey manager to
 * deal with the blend of [journeyId]. Failures are non-fatal and only logged.
 */
internal class SelfHealBlend(
    private val activity: QuickPlayActivity,
    private val journeyId: String
) {

    suspend fun run() {
        // Only Exception is caught; the failure is logged and run() returns normally.
        try {
            activity.savedJourneyManager.invalidateBlend(journeyId)
        } catch (e: Exception) {
            Log.w("MwQuickPlay", "selfHealUnplayableBlend failed (non-fatal)", e)
        }
    }
}
