/*
 * Wizard action that pairs a category slug with an emoji.
 */
package app.ui.wizard

data class PeekCategory(val slug: String, val emoji: String) : WizardAction
