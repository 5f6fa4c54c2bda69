/*
 * Holds one playable content entry. The description is empty unless given.
 */
package affirmations

data class ContentItem(
    val filename: String,
    val title: String,
    val description: String = "",
    val durationMs: Long,
    val category: AssetPackType
)
