package app.retention

import app.telemetry.Telemetry

/**
 * Retention-related event tracking.
 */
class RetentionNudgeTracker(
    val eventPoster: Telemetry,
    private val stateStore: RetentionStateStore,
    private val budgetManager: NudgeEligibilityChecker
) {
    /**
     * Fire-and-forget: records that the daily reminder was enabled.
     *
     * [source]   — where the user enabled the reminder.
     * [timeHHMM] — selected time in "HH:mm" format.
     */
    fun trackDailyReminder(source: String?, timeHHMM: String) {
        // A null source is posted as a null map value.
        eventPoster.trackEvent("daily_reminder_enabled", mapOf("source" to source, "time" to timeHHMM))
    }

    /**
     * Only posts the event. The remaining budget is read when this runs and sent as a string.
     */
    suspend fun sendRetentionNudge(category: NudgeCategory) {
        eventPoster.trackEvent(
            "retention_nudge_delivered",
            mapOf("category" to category.name, "budget_remaining" to budgetManager.remainingDailyBudget().toString())
        )
    }

    suspend fun trackNudgeTap(category: NudgeCategory) {
        // Compute delta from last delivery so the tap event carries time_to_tap_seconds.
        val lastDelivered = stateStore.fetchCategoryState(category).lastDeliveredMs
        // A category never delivered (stored 0) reports 0. Division truncates, e.g. 2,500 ms gives
        // 2 seconds.
        val timeToTapSeconds = if (lastDelivered > 0) (System.currentTimeMillis() - lastDelivered) / 1000 else 0L
        eventPoster.trackEvent(
            "retention_nudge_tapped",
            mapOf("category" to category.name, "time_to_tap_seconds" to timeToTapSeconds.toString())
        )
    }
}
