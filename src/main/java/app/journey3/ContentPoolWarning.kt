package app.journey3

/**
 * Warning about the eligible content pool.
 */
data class ContentPoolWarning(
    val level: ContentPoolLevel,
    val message: String,
    val eligibleCount: Int,
    val eligibleWithPmCount: Int
)
