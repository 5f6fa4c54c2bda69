package app.notify.settings

import java.time.LocalTime

/**
 * Sealed, so subclasses stay in this package and module and when-matches can be exhaustive.
 */
sealed class SettingsAction

/** Remove a custom reminder time. */
data class RemoveCustomTime(val time: LocalTime) : SettingsAction()
