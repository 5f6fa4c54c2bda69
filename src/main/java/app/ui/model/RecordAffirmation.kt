package app.ui.model

/**
 * Records an affirmation by its id.
 */
data class RecordAffirmation(val affirmationId: String) : AffirmationAction
