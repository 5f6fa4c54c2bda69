/*
 * Immutable AlarmAction wrapping one AlarmItem, shaped like AddAlarm but a distinct type.
 */
package app.state

import app.ui2.AlarmItem

data class DeleteAlarm(
    val alarm: AlarmItem,
) : AlarmAction
