/*
 * Pairs an affirmation's id and canonical text with an integer number.
 */
package app.affirmation2

data class IAmNPlannedItem(
    val affirmationId: String,
    val canonicalText: String,
    val number: Int
)
