/*
 * Checks notification settings and gathers readable errors and warnings, and only errors decide
 * validity. validate returns at once for disabled settings. Otherwise it checks the quiet-hours
 * strings, then runs the checks for the selected frequency mode. The interval and times-per-day
 * branches size the day through minutesOutsideQuietHours. The times-per-day and custom-times
 * branches test concrete times with RandomFactory.isInQuietWindow. The object keeps no state
 * between calls.
 */
package app.ui2

import app.affirmation.core.AffirmationHelpers
import app.notify.settings.FrequencyMode
import common.api.RandomFactory
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * Validates notification scheduling settings and provides warnings about potential issues.
 *
 * This class helps users understand when their schedule may not work as expected,
 * particularly when quiet hours conflict with their interval or times per day settings.
 */
object NotificationScheduleValidator {

    /**
     * Validates notification settings and returns warnings/errors if needed.
     *
     * @param settings The notification settings to validate
     * @return ValidationResult with warnings and errors
     */
    fun validate(settings: NotificationSettings): ValidationResult {
        // Disabled settings skip every check, including the quiet-hours format, and always come
        // back valid with empty lists.
        if (!settings.enabled) {
            // Settings disabled, no validation needed
            return ValidationResult(
                isValid = true,
                warnings = emptyList(),
                errors = emptyList()
            )
        }

        // Both lists fill in the order the checks run, and one input can add several entries.
        val warnings = mutableListOf<String>()
        val errors = mutableListOf<String>()

        // Validate quiet hours format
        if (settings.quietHoursEnabled) {
            try {
                // The parsed value is thrown away, because parsing only tests the format. HH:mm
                // needs two-digit fields, so "9:00" fails and adds an error.
                val formatter = DateTimeFormatter.ofPattern("HH:mm")
                LocalTime.parse(settings.quietStart, formatter)
            } catch (_: Exception) {
                errors.add("Invalid quiet hours start time: ${settings.quietStart}")
            }

            try {
                val formatter = DateTimeFormatter.ofPattern("HH:mm")
                LocalTime.parse(settings.quietEnd, formatter)
            } catch (_: Exception) {
                errors.add("Invalid quiet hours end time: ${settings.quietEnd}")
            }

            // Check if quiet hours would cover an entire day
            if (settings.quietStart == settings.quietEnd) {
                errors.add("Quiet hours start and end cannot be the same time")
            }
        }

        // Mode-specific validation
        val modeStr = settings.mode
        when (modeStr) {
            FrequencyMode.INTERVAL -> {
                val intervalHours = settings.intervalHours

                // Validate interval
                if (intervalHours <= 0) {
                    errors.add("Interval must be greater than 0 hours")
                } else {
                    // Warn about very large intervals
                    if (intervalHours > 24) {
                        warnings.add("Interval of $intervalHours hours means less than one notification per day")
                    }

                    // Check if quiet hours prevent scheduling
                    if (settings.quietHoursEnabled) {
                        // The minutes returned are turned into whole hours, rounding down.
                        // Example: quiet 22:00 to 06:00 returns 960, so quietHours is 16 and
                        // activeHours is 8. A 10-hour interval then fails both tests (8 >= 16 and
                        // 16 < 10 are both false) and adds nothing.
                        val quietMinutes = minutesOutsideQuietHours(settings)
                        val quietHours = quietMinutes / 60
                        val activeHours = 24 - quietHours

                        // An error needs both conditions. If only the second test, quietHours
                        // below intervalHours, holds, a warning is added instead.
                        if (activeHours < intervalHours && activeHours >= quietHours) {
                            // Completely unworkable schedule
                            errors.add(
                                "Your $intervalHours-hour interval with $activeHours-hour quiet period " +
                                "may result in all notifications falling within quiet hours. " +
                                "Consider adjusting your schedule."
                            )
                        } else if (quietHours < intervalHours) {
                            // Problematic schedule
                            warnings.add(
                                "Your $intervalHours-hour interval may not fit in the $quietHours-hour " +
                                "window outside quiet hours. Notifications might be skipped."
                            )
                        }
                    }
                }
            }

            FrequencyMode.TIMES_PER_DAY -> {
                val timesPerDay = settings.timesPerDay

                // Validate times per day
                if (timesPerDay <= 0) {
                    errors.add("Times per day must be greater than 0")
                } else {
                    // Warn about extreme values
                    if (timesPerDay > 24) {
                        // Integer division: 30 per day gives 1440 / 30 = 48 minutes in the
                        // message, and 25 gives 57, dropping the remainder.
                        val minutesBetween = 1440 / timesPerDay
                        warnings.add(
                            "$timesPerDay notifications per day is very frequent " +
                            "(every $minutesBetween minutes)"
                        )
                    }

                    // Check if quiet hours prevent scheduling
                    if (settings.quietHoursEnabled) {
                        val quietMinutes = minutesOutsideQuietHours(settings)
                        // Whole hours, rounded down: 90 free minutes gives 1, which still triggers
                        // the two-hour warning.
                        val activeHours = quietMinutes / 60

                        // Fewer than ten free minutes is an error and skips the other
                        // times-per-day checks. This includes the 0 returned when start equals
                        // end.
                        if (quietMinutes < 10) { // Less than 10 minutes would be very problematic
                            errors.add(
                                "Quiet hours leave insufficient time for scheduling notifications. " +
                                "Please adjust your quiet hours."
                            )
                        } else {
                            if (activeHours < 2) {
                                warnings.add(
                                    "Quiet hours leave only $activeHours hour(s) for notifications. " +
                                    "This is a very tight schedule."
                                )
                            }

                            // Spreads the free minutes evenly across the notifications. For 960
                            // free minutes and 100 per day this gives 9, which is under the
                            // 15-minute limit.
                            val minutesPerNotification = quietMinutes / timesPerDay
                            if (minutesPerNotification < 15) { // Less than 15 minutes between notifications
                                warnings.add(
                                    "Notifications will be very close together " +
                                    "(every $minutesPerNotification minutes)"
                                )
                            }

                            // Check if all scheduled times would fall within quiet hours
                            try {
                                // Any exception from computing the times or parsing the quiet
                                // bounds drops only this check, and messages already added stay.
                                val times = AffirmationHelpers.computeReminderTimes(settings)
                                val quietStart = LocalTime.parse(settings.quietStart, DateTimeFormatter.ofPattern("HH:mm"))
                                val quietEnd = LocalTime.parse(settings.quietEnd, DateTimeFormatter.ofPattern("HH:mm"))

                                val scheduledInQuietHours = times.count { time ->
                                    RandomFactory.isInQuietWindow(time, quietStart, quietEnd)
                                }

                                // The isNotEmpty test stops an empty list from counting as all in
                                // quiet hours, since 0 would equal a size of 0.
                                if (scheduledInQuietHours == times.size && times.isNotEmpty()) {
                                    errors.add(
                                        "All scheduled times fall within quiet hours. " +
                                        "No notifications will be sent."
                                    )
                                }
                            } catch (_: Exception) {
                                // Times could not be computed; skip this check
                            }
                        }
                    }
                }
            }

            FrequencyMode.CUSTOM_TIMES -> {
                val times = settings.customTimes

                // An empty list is an error and skips all parsing and quiet-hours checks.
                if (times.isEmpty()) {
                    errors.add("At least one custom time must be specified")
                } else {
                    // Parse times
                    val validTimes = mutableListOf<LocalTime>()
                    val invalidTimes = mutableListOf<String>()
                    val duplicateTimes = mutableListOf<String>()

                    // Each entry is either parsed and kept, recorded as a duplicate of an earlier
                    // equal LocalTime, or recorded as invalid. The first copy of a repeated time
                    // is the one kept.
                    for (timeStr in times) {
                        try {
                            val formatter = DateTimeFormatter.ofPattern("HH:mm")
                            val localTime = LocalTime.parse(timeStr, formatter)

                            if (validTimes.contains(localTime)) {
                                duplicateTimes.add(timeStr)
                            } else {
                                validTimes.add(localTime)
                            }
                        } catch (_: Exception) {
                            invalidTimes.add(timeStr)
                        }
                    }

                    // Bad or repeated entries only warn. An error follows only when no entry
                    // parses.
                    if (invalidTimes.isNotEmpty()) {
                        warnings.add(
                            "Invalid time format(s) will be skipped: ${invalidTimes.joinToString(", ")}"
                        )
                    }

                    if (duplicateTimes.isNotEmpty()) {
                        warnings.add(
                            "Duplicate times will be scheduled only once: ${duplicateTimes.joinToString(", ")}"
                        )
                    }

                    if (validTimes.isEmpty()) {
                        errors.add("No valid custom times specified")
                    } else if (settings.quietHoursEnabled) {
                        // Check for times in quiet hours
                        try {
                            val quietStart = LocalTime.parse(settings.quietStart, DateTimeFormatter.ofPattern("HH:mm"))
                            val quietEnd = LocalTime.parse(settings.quietEnd, DateTimeFormatter.ofPattern("HH:mm"))

                            val scheduledInQuietHours = validTimes.count { time ->
                                RandomFactory.isInQuietWindow(time, quietStart, quietEnd)
                            }

                            // validTimes is not empty here, so an equal count means every valid
                            // time is in the window. A partial count only warns.
                            if (scheduledInQuietHours == validTimes.size) {
                                errors.add(
                                    "All custom times fall within quiet hours " +
                                    "(${settings.quietStart} - ${settings.quietEnd}). " +
                                    "No notifications will be sent."
                                )
                            } else if (scheduledInQuietHours > 0) {
                                warnings.add(
                                    "$scheduledInQuietHours of ${validTimes.size} custom time(s) " +
                                    "fall within quiet hours and will be skipped"
                                )
                            }
                        } catch (_: Exception) {
                            // Ignore parsing errors, already handled above
                        }
                    }
                }
            }
        }

        // isValid depends on errors alone, so warnings never make a result invalid.
        return ValidationResult(
            isValid = errors.isEmpty(),
            warnings = warnings,
            errors = errors
        )
    }

    /**
     * Calculates the total minutes outside of quiet hours in a 24-hour period.
     */
    private fun minutesOutsideQuietHours(settings: NotificationSettings): Int {
        // Without quiet hours the whole day, 1440 minutes, is free.
        if (!settings.quietHoursEnabled) {
            return 24 * 60 // All 24 hours available (1440 minutes)
        }

        return try {
            val formatter = DateTimeFormatter.ofPattern("HH:mm")
            val start = LocalTime.parse(settings.quietStart, formatter)
            val end = LocalTime.parse(settings.quietEnd, formatter)

            // When start < end the window sits inside one day; otherwise it wraps past midnight.
            // Example: 22:00 to 06:00 gives 1440 - 1320 + 360 = 480 quiet minutes, so 960 are
            // returned. Equal start and end count as a fully quiet day and return 0.
            val quietMinutes = if (start < end) {
                (end.hour * 60 + end.minute) - (start.hour * 60 + start.minute)
            } else {
                (24 * 60) - (start.hour * 60 + start.minute) + (end.hour * 60 + end.minute)
            }

            (24 * 60) - quietMinutes
        } catch (_: Exception) {
            24 * 60 // If parsing fails, assume all time available
        }
    }
}
