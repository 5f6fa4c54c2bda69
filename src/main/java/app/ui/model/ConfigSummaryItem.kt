package app.ui.model

/** A config field shown in a summary. */
data class ConfigSummaryItem(
    val emoji: String,
    val label: String,
    val value: String,
)
