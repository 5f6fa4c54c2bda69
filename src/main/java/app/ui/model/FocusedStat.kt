/*
 * Immutable UI value holding a headline, its context text and an optional emoji.
 */
package app.ui.model

data class FocusedStat(
    val headline: String,
    val context: String,
    val emoji: String?
)
