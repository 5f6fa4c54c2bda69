/*
 * Alarm action asking to turn the given alarm on or off.
 */
package app.state

import app.ui2.AlarmItem

data class ToggleAlarmEnabled(val alarm: AlarmItem, val enabled: Boolean) : AlarmAction
