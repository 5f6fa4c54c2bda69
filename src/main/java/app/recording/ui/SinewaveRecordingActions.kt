package app.recording.ui

/** The buttons of SinewaveRecordingScreen, as actions for SinewaveRecordingViewModel.onAction. */
object StartRecordingAction : UpdateDraftAction

object StopRecordingAction : UpdateDraftAction

object TogglePreviewAction : UpdateDraftAction

object SaveRecordingAction : UpdateDraftAction

object ReRecordAction : UpdateDraftAction
