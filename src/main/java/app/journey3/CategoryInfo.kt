package app.journey3

/**
 * affirmationCount and enabledCount default to 0 when not supplied.
 */
data class CategoryInfo(
    val slug: String,
    val displayName: String,
    val emoji: String,
    val sortOrder: Int,
    // Short context line for the category.
    val description: String? = null,
    val affirmationCount: Int = 0,
    val enabledCount: Int = 0
)
