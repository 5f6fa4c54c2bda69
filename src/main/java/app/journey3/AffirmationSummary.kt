/*
 * Carries an affirmation's id, text and theme, with belief system as plain text.
 */
package app.journey3

data class AffirmationSummary(
    val id: String,
    val canonicalText: String,
    val theme: String,
    val beliefSystem: String = ""
)
