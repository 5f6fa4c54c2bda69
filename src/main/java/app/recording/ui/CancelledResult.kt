package app.recording.ui

/** The user left the recording screen without saving. */
object CancelledResult : CelebrationButtonLabel
