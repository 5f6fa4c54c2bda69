package app.recording.ui

/** The buttons of SinewaveRecordingScreen, as actions for SinewaveRecordingViewModel.onAction. */
object StartRecordingAction : UpdateDraftAction

object StopRecordingAction : UpdateDraftAction

object TogglePreviewAction : UpdateDraftAction

object SaveRecordingAction : UpdateDraftAction

object ReRecordAction : UpdateDraftAction

/** "Overwrite" in the dialog that OverwriteConfirmation opens: saves the take as a new version. */
object RecordingDialogAction : UpdateDraftAction

/** "Record next" after a save: goes on into the queue that continues the recorded line. */
object RecordNextAction : UpdateDraftAction

/** "Skip" before a take: another line of the bonus subject, the queue's next item or another affirmation. */
object SkipAffirmationAction : UpdateDraftAction
