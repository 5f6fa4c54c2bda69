/*
 * Carries all edited alarm fields as an AlarmIntent; existingId may be null.
 */
package alarm.ui

data class SaveAlarm(
    val existingId: Int?,
    val hour: Int,
    val minute: Int,
    val soundName: String,
    val daysMask: Int,
    val vibrate: Boolean,
    val label: String,
    val snoozeDurationMinutes: Int
) : AlarmIntent
