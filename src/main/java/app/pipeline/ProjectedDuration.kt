package app.pipeline

/**
 * Projected duration data class.
 */
data class ProjectedDuration(
    val numCycles: Int,
    val projectedMs: Int,
    val label: String
)
