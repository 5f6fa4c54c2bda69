/*
 * Per-category delivery settings: whether a nudge category is on and when its snooze ends.
 */
package app.engagement

data class CategorySnapshot(
    val enabled: Boolean,
    val snoozedUntilMs: Long?
) {
    companion object {
        public val defaultSnapshot: CategorySnapshot = CategorySnapshot(enabled = true, snoozedUntilMs = null)
    }
}
