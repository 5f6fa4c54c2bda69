package app.state.reminders

/** The alarm screen's view of AppState.alarm (AlarmViewModel.toUiState): the same state, field for field. */
typealias AlarmUiState = app.state.AlarmState
