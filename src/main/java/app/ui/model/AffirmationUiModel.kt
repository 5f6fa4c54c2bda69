/*
 * Holds one affirmation's display text and optional category, with flags marking it new or
 * removed.
 */
package app.ui.model

data class AffirmationUiModel(
    val id:         String,
    val text:       String,
    val category:   String?,
    val isNew:      Boolean,
    val isRemoved:  Boolean
)
