package app.affirmation2

/**
 * Final planned item — text plus identity.
 */
internal data class PlannedItem(
    val affirmationId: String,
    val text: String,
    val collectionSlug: String,
    val chipSlug: String,
)
