package app.ui.wizard

/**
 * Wizard action that sets the weight for one theme slug.
 */
data class SetThemeWeight(val slug: String, val weight: Float) : WizardAction
