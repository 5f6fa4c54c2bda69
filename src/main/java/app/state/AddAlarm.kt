/*
 * Immutable AlarmAction wrapping one AlarmItem; equality compares only that item.
 */
package app.state

import app.ui2.AlarmItem

data class AddAlarm(
    val alarm: AlarmItem,
) : AlarmAction
