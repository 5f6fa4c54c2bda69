package app.data.dao

/**
 * One affirmation with the slug of the category it belongs to.
 */
data class AffirmationCategoryPair(
    val affirmationId: String,
    val categorySlug: String,
)
