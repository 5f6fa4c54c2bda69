package app.state.reminders

import app.ui2.AlarmItem

/**
 * The alarm screen's view of AppState.alarm, field for field (AlarmViewModel.toUiState).
 */
data class AlarmUiState(
    val alarms: List<AlarmItem>,
    val availableSounds: List<String>,
    val selectedForDeleteIds: Set<Int>,
    val isLoading: Boolean,
    val error: String?
)
