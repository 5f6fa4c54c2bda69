/*
 * Pairs a custom reminder time with the label shown for it.
 */
package app.notify.settings

import java.time.LocalTime

data class CustomTimeUiModel(val time: LocalTime, val displayLabel: String)
