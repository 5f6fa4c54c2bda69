/*
 * Immutable NotificationAction carrying only a message string, compared by value.
 */
package app.state


data class NotificationSettingsSaveError(
    val message: String,
) : NotificationAction
