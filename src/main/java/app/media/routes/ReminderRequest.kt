/*
 * Parcelable launch destination holding a reminder id, a scheduled time and an auto-play flag. The
 * overridden toString prints these under the Reminder label.
 */
package app.media.routes

import kotlinx.parcelize.Parcelize

/** Scheduled reminder */
@Parcelize
data class ReminderRequest(
    val reminderId: String,
    val scheduledTime: Long,
    val autoPlay: Boolean
) : LaunchDestination() {
    override fun toString(): String =
        "Reminder(reminderId=$reminderId, scheduledTime=$scheduledTime, autoPlay=$autoPlay)"
}
