/*
 * A coach notice carrying a message and the count of eligible content items.
 */
package app.ui.model

data class ContentPoolLow(
    val message: String,
    val eligibleCount: Int
) : CoachNotice
