/*
 * Immutable AffirmationAction carrying a single text string, compared by value.
 */
package app.state


data class CreateAffirmationForEdit(
    val text: String,
) : AffirmationAction
