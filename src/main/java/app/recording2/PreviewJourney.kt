/*
 * Holds one affirmation id, with data-class equality and copy.
 */
package app.recording2

data class PreviewJourney(
    val affirmationId: String
)
