package app.notify.settings

/**
 * Sealed like SettingsAction, so effect handlers can match every case exhaustively.
 */
sealed class SettingsEffect

/** Display an error message. */
data class ShowError(val message: String) : SettingsEffect()
