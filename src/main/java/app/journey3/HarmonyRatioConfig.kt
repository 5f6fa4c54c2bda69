package app.journey3

/**
 * Harmony ratio configuration.
 */
data class HarmonyRatioConfig(
    val targetRatio: Float = 0.25f,
    val maxAbsoluteCount: Int = 0,
    val preferredPairType: PairType? = null,
    val minQuality: String = "good"
)
