package app.state

import app.common.AppUtils
import app.ui2.AlarmItem

/**
 * Carries a single AlarmItem, so equality and hashing depend only on it.
 */
data class AddAlarm(
    val alarm: AlarmItem,
) : AppUtils()
