package app.state

import app.common.AppUtils
import app.ui2.AlarmItem

/**
 * Action pairing an alarm with its requested enabled flag.
 */
data class ToggleAlarmEnabled(val alarm: AlarmItem, val enabled: Boolean) : AppUtils()
