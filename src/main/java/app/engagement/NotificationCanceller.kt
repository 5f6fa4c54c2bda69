package app.engagement

import android.app.NotificationManager
import android.content.Context

import app.retention.NudgeCategory

/**
 * Cancels notifications that are no longer relevant.
 */
class NotificationCanceller(private val context: Context) {

    private companion object {
        // Notification IDs owned by this canceller.
        const val ID_INACTIVITY: Int = 9_001
        const val ID_RECORDING_REMINDER: Int = 9_003
        const val ID_PREMIUM_EXPIRING: Int = 9_006
    }

    /**
     * Cancels every owned notification whose category is not kept; only
     * [NudgeCategory.DAILY_REMINDER] is kept.
     */
    fun cancelStaleNotifications() {
        val keep = setOf(NudgeCategory.DAILY_REMINDER)
        // Without a NotificationManager, nothing is cancelled.
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        // INACTIVITY and EDUCATION_TIP share one ID, so it is cancelled only when neither category
        // is kept.
        if (NudgeCategory.INACTIVITY !in keep && NudgeCategory.EDUCATION_TIP !in keep) {
            manager.cancel(ID_INACTIVITY)
        }
        // Because only DAILY_REMINDER is kept, all three owned IDs are cancelled on every call.
        if (NudgeCategory.RECORDING_REMINDER !in keep) {
            manager.cancel(ID_RECORDING_REMINDER)
        }
        if (NudgeCategory.PREMIUM_EXPIRING !in keep) {
            manager.cancel(ID_PREMIUM_EXPIRING)
        }
    }
}
