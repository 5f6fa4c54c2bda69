/*
 * Notification action carrying a text preview of the notification schedule.
 */
package app.state


data class UpdateNotificationSchedulePreview(val preview: String) : NotificationAction
