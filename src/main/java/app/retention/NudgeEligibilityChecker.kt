package app.retention

import androidx.datastore.preferences.core.edit

// ---------------------------------------------------------------------------
// Eligibility checker
// ---------------------------------------------------------------------------

/**
 * Checks whether a notification for a given [NudgeCategory] is eligible to be sent.
 *
 * A notification is eligible when ALL of the following are true:
 *   1. The category is enabled (not disabled by user)
 *   2. The category is not currently snoozed
 *   3. The daily delivery count is below 2
 *   4. The weekly delivery count is below 6
 *   5. The monthly delivery count is below 20
 *   6. At least 4 hours have passed since the last delivery
 */
class NudgeEligibilityChecker(private val stateStore: RetentionStateStore) {

    /**
     * Returns true if all eligibility conditions are met.
     * This is a single combined check — all conditions must pass.
     */
    suspend fun canShowNudge(category: NudgeCategory): Boolean {
        // Category checks run first, so a disabled or snoozed category never reads the delivery
        // counters.
        val state = stateStore.fetchCategoryState(category)

        // 1. Category enabled
        if (!state.enabled) {
            return false
        }

        // 2. Not snoozed
        if (state.isSnoozed()) {
            return false
        }

        // 3. Daily cap
        if (stateStore.getDailyDeliveryCount() >= 2) {
            return false
        }

        // 4. Weekly cap
        if (stateStore.getWeeklyDeliveryCount() >= 6) {
            return false
        }

        // 5. Monthly cap
        if (stateStore.getMonthlyDeliveryCount() >= 20) {
            return false
        }

        // 6. Minimum gap between sends (4 hours)
        val lastDeliveryMs = stateStore.getLastDeliveryTimestampMs()
        // Zero means no delivery has been recorded, so the gap check is skipped. 14,400,000 ms is
        // 4 h × 3,600,000 ms.
        if (lastDeliveryMs > 0L && System.currentTimeMillis() - lastDeliveryMs < 14_400_000L) {
            return false
        }

        return true
    }

    /**
     * Returns the number of nudges remaining today before the daily cap is reached.
     */
    suspend fun remainingDailyBudget(): Int {
        // Clamped so a count at or over the cap gives 0. Count 1 gives 1, count 3 gives 0.
        return (2 - stateStore.getDailyDeliveryCount()).coerceAtLeast(0)
    }

    /**
     * Disables a category (user has rejected this type).
     */
    suspend fun disableCategory(category: NudgeCategory) {
        val current = stateStore.fetchCategoryState(category)
        stateStore.saveCategoryState(current.copy(enabled = false))
    }

    /**
     * Re-enables a previously disabled category.
     */
    suspend fun enableCategory(category: NudgeCategory) {
        val current = stateStore.fetchCategoryState(category)
        // The snooze is cleared as well, so a re-enabled category is eligible at once if the caps
        // and gap allow.
        stateStore.saveCategoryState(
            current.copy(enabled = true, snoozedUntilMs = null),
        )
    }

    suspend fun recordJourneyEvent(category: NudgeCategory) {
        val now = System.currentTimeMillis()
        val today = RetentionStateStore.todayDateString()

        // Record the delivery in the retention store
        stateStore.dataStore.edit { prefs ->
            stateStore.recordDelivery(prefs, today, now, category)
        }
    }

    /**
     * Postpones a category for the given duration.
     */
    suspend fun snoozeCategory(category: NudgeCategory, durationMs: Long) {
        val current = stateStore.fetchCategoryState(category)
        // A zero or negative duration gives a time already passed, so isSnoozed() returns false.
        val snoozeUntil = System.currentTimeMillis() + durationMs
        stateStore.saveCategoryState(current.copy(snoozedUntilMs = snoozeUntil))
    }
}
