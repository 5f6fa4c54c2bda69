package app.audio.spatial

// ── Data classes ──────────────────────────────────────────────────────────────

/**
 * A single biquad filter stage.
 */
data class BiquadStage(
    val label: String,
    val freqHz: Float,
    val gainDb: Float,
    val q: Float,
)
