package app.state.reminders

/** The affirmation edit screen's view of AppState.affirmationEdit: the same state, field for field. */
typealias AffirmUiState = app.state.AffirmationEditState
