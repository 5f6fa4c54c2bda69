/*
 * Turns notification settings into one sentence: off gives a fixed phrase, the frequency mode
 * picks the base phrase, and enabled quiet hours add an exception range.
 */
package preview

import app.notify.settings.FrequencyMode
import app.ui2.NotificationSettings

/** The reminder schedule in words, as the notification settings screens preview it. */
fun describeSchedule(settings: NotificationSettings): String {
    if (!settings.enabled) return "Reminders are off."
    val base = when (settings.mode) {
        FrequencyMode.INTERVAL -> "Every ${settings.intervalHours} hours"
        FrequencyMode.TIMES_PER_DAY -> "${settings.timesPerDay} times a day"
        // Custom times are sorted in their natural order before joining, so the listing does not
        // depend on the order they were added in.
        FrequencyMode.CUSTOM_TIMES ->
            if (settings.customTimes.isEmpty()) "No reminder times set" else "At ${settings.customTimes.sorted().joinToString(", ")}"
    }
    return if (settings.quietHoursEnabled) "$base, except ${settings.quietStart}–${settings.quietEnd}" else base
}
