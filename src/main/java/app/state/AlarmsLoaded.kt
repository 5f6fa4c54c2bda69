/*
 * Immutable AlarmAction carrying a whole list of AlarmItem values at once.
 */
package app.state

import app.ui2.AlarmItem

data class AlarmsLoaded(
    val alarms: List<AlarmItem>,
) : AlarmAction
