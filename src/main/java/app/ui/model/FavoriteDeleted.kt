package app.ui.model

/**
 * Feedback that a favorite was deleted.
 */
public data class FavoriteDeleted(
    val displayName: String,
) : UiEvent
