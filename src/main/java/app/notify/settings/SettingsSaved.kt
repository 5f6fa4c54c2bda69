package app.notify.settings

/** The notification settings were saved and rescheduled. */
object SettingsSaved : SettingsEffect()
