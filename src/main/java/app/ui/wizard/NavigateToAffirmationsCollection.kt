/*
 * Wizard event naming, by slug, the affirmations collection to open.
 */
package app.ui.wizard

data class NavigateToAffirmationsCollection(
    val slug: String,
) : WizardEvent
