/*
 * Snapshot of alarms, selectable sounds, IDs marked for deletion, loading flag and error.
 */
package app.state

import app.ui2.AlarmItem

data class AlarmState(
    val alarms: List<AlarmItem>,
    val availableSounds: List<Pair<String, Int>>,
    val selectedForDeleteIds: Set<Int>,
    val isLoading: Boolean,
    val error: String?
)
