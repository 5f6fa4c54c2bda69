package app.ui.model

/**
 * A journey length offered by the preset selector's duration row: [value] in ms, its chip [text],
 * and the lowest tier rank (SubscriptionTier's ordinal) that may pick it. Free users get up to
 * AccessTier.FREE's ten minutes.
 */
enum class FilterOption(@JvmField val value: Int, @JvmField val text: String, val requiredTier: Int) {
    FIVE_MINUTES(300_000, "5 min", 0),
    EIGHT_MINUTES(480_000, "8 min", 0),
    TEN_MINUTES(600_000, "10 min", 0),
    FIFTEEN_MINUTES(900_000, "15 min", 1),
    TWENTY_MINUTES(1_200_000, "20 min", 1),
    THIRTY_MINUTES(1_800_000, "30 min", 1),
}
