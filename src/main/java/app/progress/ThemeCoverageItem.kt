package app.progress

/** A category/theme with its coverage ratio (heard vs total). */
data class ThemeCoverageItem(
    val theme: String,
    val heardCount: Int,
    val totalCount: Int,
    val coverageRatio: Float
)
