/*
 * Notification action carrying the time at which quiet hours end.
 */
package app.state

import java.time.LocalTime

data class SetNotificationQuietEnd(val time: LocalTime) : NotificationAction
