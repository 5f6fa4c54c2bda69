package app.notify.settings

/** Set the frequency mode. */
data class SetFrequencyMode(val mode: FrequencyMode) : SettingsAction()
