/*
 * Display model pairing an affirmation's id and text with an AudioQaReport rating state and a
 * blocked flag.
 */
package app.ui.model

data class HeardAffirmationUi(
    val affirmationId: String,
    val text: String,
    val ratingState: AudioQaReport,
    val isBlocked: Boolean
)
