/*
 * Fetches voice unlock status through the activity's API client, then refreshes the activity's
 * export availability once that suspending fetch returns.
 */
package app.quickplay

import app.affirmation.core.AffirmationHelpers
import com.dalsatro.app.quickplay.QuickPlayActivity

class ExportAvailabilityRefresher(
    val activity: QuickPlayActivity
) {
    suspend fun refresh() {
        AffirmationHelpers.fetchVoiceUnlockStatus(activity.apiClient, ActionHandler(activity))
        activity.refreshExportAvailable()
    }
}
