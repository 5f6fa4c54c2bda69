package app.journey3

/**
 * Category with statistics
 */
data class CategoryWithStats(
    val category: CategoryInfo,
    val totalCount: Int,
    val enabledCount: Int,
    val disabledCount: Int = totalCount - enabledCount,
    val recordedCount: Int = 0,
    val hasExplicit: Boolean = false,                // Has explicit content
    val hasSpiritualContent: Boolean = false,        // Has spiritual content
    // Number of pairs in this category.
    val pairCount: Int = 0,
    // True when the category belongs to a disabled content pack.
    val isContentPackDisabled: Boolean = false
)
