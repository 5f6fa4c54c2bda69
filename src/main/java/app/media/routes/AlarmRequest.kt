/*
 * Parcelable launch destination for an alarm id and an optional sound URI, printed in a short
 * Alarm(...) form.
 */
package app.media.routes

import kotlinx.parcelize.Parcelize

/** Alarm trigger */
@Parcelize
data class AlarmRequest(val alarmId: String, val soundUri: String?) : LaunchDestination() {
    override fun toString(): String = "Alarm(alarmId=$alarmId, soundUri=$soundUri)"
}
