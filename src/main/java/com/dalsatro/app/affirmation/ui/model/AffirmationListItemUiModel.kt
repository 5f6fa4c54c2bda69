package com.dalsatro.app.affirmation.ui.model

/** One row of the affirmations list. */
data class AffirmationListItemUiModel(
    val id: Long,
    val text: String,
)
