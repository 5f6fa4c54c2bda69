/*
 * Wizard action that carries the chosen support-voices option.
 */
package app.ui.wizard

import app.journey3.SupportVoices

data class SetSupportVoices(val choice: SupportVoices) : WizardAction
