package app.content3

/**
 * Chapter marker within content.
 */
data class Chapter(
    val id: String,
    val title: String,
    val startTimeMs: Long,
    val endTimeMs: Long
)
