/*
 * Wizard action carrying the slug of an affirmations collection to open.
 */
package app.ui.wizard

data class OpenAffirmationsCollection(val slug: String) : WizardAction
