/*
 * Immutable NotificationAction carrying one LocalTime; it has the same shape as
 * AddNotificationCustomTime.
 */
package app.state

import java.time.LocalTime

data class RemoveNotificationCustomTime(
    val time: LocalTime,
) : NotificationAction
