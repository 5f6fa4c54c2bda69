package app.notify.settings

import java.time.LocalTime

// The notification settings screen's controls (NotificationSettingsScreen) and time pickers
// (NotificationSettingsFragment), as NotificationSettingsComposeViewModel.onAction takes them.

/** Turn notifications on or off. */
data class SetEnabled(val enabled: Boolean) : SettingsAction()

data class SetQuietHoursEnabled(val enabled: Boolean) : SettingsAction()

/** Turn the random notification sounds on or off. */
data class SetSoundsEnabled(val enabled: Boolean) : SettingsAction()

/** Play the sound at [index] of the screen's sound list. */
data class PreviewSound(val index: Int, val sound: String) : SettingsAction()

data class SetQuietStart(val time: LocalTime) : SettingsAction()

data class SetQuietEnd(val time: LocalTime) : SettingsAction()

/** A delivery time picked for the custom-times schedule. */
data class AddCustomTime(val time: LocalTime) : SettingsAction()

/** One notification a day fewer. */
object DecreaseFrequency : SettingsAction()

/** One notification a day more. */
object IncreaseFrequency : SettingsAction()

object Save : SettingsAction()

/** Ask for the notification permission (the screen's nudge card). */
object OpenSystemSettings : SettingsAction()

/** Which time the screen asks the fragment to pick. */
enum class TimePickerTarget { QUIET_START, QUIET_END, DELIVERY }

/** The notification permission should be requested. */
object RequestPermission : SettingsEffect()
