package app.journey3

/**
 * Lightweight summary for journey config storage.
 */
data class HarmonyPairSummary(
    val id: String,
    val voiceA: String,
    val voiceB: String,
    val quality: String,
    val durationMs: Int
)
