package app.hybrid.render

/**
 * Animation power budget tiers, from least to most restrictive: a larger ordinal is stricter
 * (PowerBudgetMonitor keeps the larger one). [particleCount] picks the shader level (0 draws no
 * particles) and [frameRate] is the surface frame-rate hint.
 */
enum class BudgetLevel(val particleCount: Int, val frameRate: Float) {
    MAX(300, 60f),
    HIGH(150, 60f),
    MID(100, 30f),
    LOW(60, 30f),
    MINIMAL(0, 15f),
    PAUSED(0, 0f),
}
