package app.recording.ui

/** A user action on the sinewave recording screen, passed to SinewaveRecordingViewModel.onAction. */
interface UpdateDraftAction
