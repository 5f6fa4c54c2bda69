/*
 * Screen event holding the alarm to open, which may be null.
 */
package app.alarm.ui

import alarm.ui.AlarmUiModel

data class OpenAlarmEvent(
    val alarm: AlarmUiModel?,
) : AlarmScreenEvent {

    override fun toString(): String = "Open(alarm=$alarm)"
}
