package app.ui.model

/** A single row in the upgrade comparison table. */
data class UpgradeComparisonItem(
    val emoji: String,
    val youHad: String,
    val youGet: String,
)
