package app.affirmation2

/** The blitz screen's take states are the recording flow's phases (IDLE, RECORDING, SAVING). */
typealias RecordingPhase = app.recording.ui.RecordingPhase
