/*
 * Holds the alarm screen's state: alarms, loading, error, editor, sounds and preselected sound
 * key, with delete selections kept as a set of unique ids.
 */
package alarm.ui

data class AlarmScreenUiState(
    val alarms: List<AlarmUiModel>,
    val isLoading: Boolean,
    val errorMessage: String?,
    val editorOpen: Boolean,
    val editingAlarm: AlarmUiModel?,
    val availableSounds: List<AlarmSoundUiModel>,
    val selectedForDeleteIds: Set<Int>,
    val preselectSoundKey: String?
)
