package app.ui.model

/**
 * Headline, detail and progress fraction for a loyalty display, plus whether a reward awaits
 * claiming.
 */
data class LoyaltyProgressUiModel(
    val headline: String,
    val detail: String,
    val progressFraction: Float,
    val hasRewardToClaim: Boolean
)
