/*
 * Wizard event carrying text that is already resolved for display.
 */
package app.ui.wizard

data class ShowMessage(
    val message: String,
) : WizardEvent
