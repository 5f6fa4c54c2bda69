package app.ui.model

/**
 * Versioned catalog entry for an affirmation.
 */
data class CatalogAffirmation(
    val id: String,
    val journeyId: String,
    val text: String,
    val category: String,
    val sortOrder: Int,
    val addedInVersion: Int = 1,
    val removedInVersion: Int? = null
)
