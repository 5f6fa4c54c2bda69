/*
 * Alarm action carrying an edited alarm item for the alarm state.
 */
package app.state

import app.ui2.AlarmItem

data class UpdateAlarm(val alarm: AlarmItem) : AlarmAction
