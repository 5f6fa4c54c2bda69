package app.retention

/**
 * Runtime state for a single nudge category.
 *
 * @param category The nudge category this state applies to.
 * @param enabled Whether this category is currently enabled.
 * @param snoozedUntilMs Epoch timestamp. null = not snoozed. Snoozed categories resume at this time.
 * @param lastDeliveredMs Epoch timestamp of last delivery.
 * @param totalDelivered Count of notifications delivered for this category.
 * @param totalTapped Count of notifications tapped.
 * @param totalDismissed Count of notifications dismissed.
 */
data class NudgeCategoryState(
    val category: NudgeCategory,
    val enabled: Boolean,
    val snoozedUntilMs: Long?,
    val lastDeliveredMs: Long,
    val totalDelivered: Int,
    val totalTapped: Int,
    val totalDismissed: Int,
) {
    /** Whether this category is currently snoozed (snoozedUntil is in the future). */
    fun isSnoozed(): Boolean = snoozedUntilMs != null && System.currentTimeMillis() < snoozedUntilMs
}
