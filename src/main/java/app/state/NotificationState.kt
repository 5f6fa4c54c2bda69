/*
 * Immutable snapshot of pending entries, a last-shown Long and an optional next-scheduled Long.
 */
package app.state

data class NotificationState(
    val pendingNotifications: List<Nothing?>,
    val lastShownTime: Long,
    val nextScheduledTime: Long?,
)
