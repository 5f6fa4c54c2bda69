/*
 * Notification action enabling or disabling one sound, identified by its file name.
 */
package app.state


data class ToggleNotificationSound(val soundFileName: String, val enabled: Boolean) : NotificationAction
