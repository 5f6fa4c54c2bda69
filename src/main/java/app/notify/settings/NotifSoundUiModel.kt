/*
 * One selectable notification sound, given by id and display name, with an enabled flag.
 */
package app.notify.settings

data class NotifSoundUiModel(val id: String, val displayName: String, val isEnabled: Boolean)
