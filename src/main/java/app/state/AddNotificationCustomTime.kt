/*
 * Immutable NotificationAction carrying one LocalTime; instances are equal when their times are
 * equal.
 */
package app.state

import java.time.LocalTime

data class AddNotificationCustomTime(
    val time: LocalTime,
) : NotificationAction
