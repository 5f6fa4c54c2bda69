/*
 * Immutable AffirmationAction carrying only a message string, compared by value.
 */
package app.state


data class AffirmationEditError(
    val message: String,
) : AffirmationAction
