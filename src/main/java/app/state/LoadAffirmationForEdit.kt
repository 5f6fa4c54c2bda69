/*
 * Immutable AffirmationAction carrying one affirmation id string and nothing else.
 */
package app.state


data class LoadAffirmationForEdit(
    val affirmationId: String,
) : AffirmationAction
