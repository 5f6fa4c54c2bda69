/*
 * Holds one snoozed-list entry: a display label and an already-formatted end time.
 */
package app.retention.ui

data class SnoozedCategoryInfo(
    val categoryLabel: String,
    val snoozedUntil: String,
)
