/*
 * Holds notification preferences whose defaults use custom-times mode at 19:00. Quiet hours from
 * 22:00 to 07:00 are switched off, and random sounds are off with one bundled sound id enabled.
 */
package app.ui2

import app.notify.settings.FrequencyMode

data class NotificationSettings(
    val enabled: Boolean = true,
    val mode: FrequencyMode = FrequencyMode.CUSTOM_TIMES,
    val intervalHours: Int = 3,
    val timesPerDay: Int = 1,
    val customTimes: List<String> = listOf("19:00"),
    val quietHoursEnabled: Boolean = false,
    val quietStart: String = "22:00",
    val quietEnd: String = "07:00",
    val randomSoundsEnabled: Boolean = false,
    val enabledSoundIds: Set<String> = setOf("bundled_notif_nothing_but_the_tide")
)
