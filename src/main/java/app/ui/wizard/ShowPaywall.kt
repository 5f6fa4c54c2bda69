/*
 * Wizard event that carries a feature name for showing a paywall.
 */
package app.ui.wizard

data class ShowPaywall(val feature: String) : WizardEvent
