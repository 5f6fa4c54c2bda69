/*
 * A loyalty event that carries an affirmation's id together with its text.
 */
package app.retention

data class RecordAffirmation(val affirmationId: String, val affirmationText: String) : LoyaltyEvent
