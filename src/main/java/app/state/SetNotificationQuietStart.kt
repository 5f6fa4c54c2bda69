/*
 * Notification action carrying the time at which quiet hours start.
 */
package app.state

import java.time.LocalTime

data class SetNotificationQuietStart(val time: LocalTime) : NotificationAction
