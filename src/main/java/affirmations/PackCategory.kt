package affirmations

/** One category of a pack's metadata.json, with its items. */
data class PackCategory(
    val id: String,
    val name: String,
    val description: String,
    val items: List<PackItem>,
)

/** One audio item of a pack category. */
data class PackItem(
    val id: String,
    val title: String,
    val filename: String,
    val durationMs: Long,
    val tags: List<String>,
)
