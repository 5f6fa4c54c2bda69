/*
 * Describes one alarm for display, pairing raw values such as hour, minute, daysMask and
 * activeDays with ready-made text in timeLabel, daysLabel and soundDisplayName.
 */
package alarm.ui

import java.util.ArrayList

data class AlarmUiModel(
    val id: Int,
    val hour: Int,
    val minute: Int,
    val timeLabel: String,
    val enabled: Boolean,
    val label: String,
    val soundName: String,
    val soundDisplayName: String,
    val daysMask: Int,
    val daysLabel: String,
    val vibrate: Boolean,
    val snoozeDurationMinutes: Int,
    val activeDays: ArrayList<Int>
)
