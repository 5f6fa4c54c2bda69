/*
 * Wizard action naming a theme slug; toString prints it as ToggleTheme.
 */
package app.ui.wizard

internal data class ToggleThemeAction(
    val slug: String,
) : WizardAction {
    override fun toString(): String = "ToggleTheme(slug=$slug)"
}
