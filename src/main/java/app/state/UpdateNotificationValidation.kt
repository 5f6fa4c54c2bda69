/*
 * Notification action carrying validation errors and warnings for the notification settings.
 */
package app.state


data class UpdateNotificationValidation(
    val errors: List<String>,
    val warnings: List<String>
) : NotificationAction
