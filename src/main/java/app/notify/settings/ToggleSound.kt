/*
 * Action that switches the sound with the given id on or off.
 */
package app.notify.settings

data class ToggleSound(val soundId: String, val enabled: Boolean) : SettingsAction()
