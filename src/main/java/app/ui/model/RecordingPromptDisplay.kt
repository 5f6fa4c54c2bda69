package app.ui.model

/**
 * The session summary's invitation to record one affirmation heard in the session in the user's
 * own voice: the affirmation's id (passed on by [RecordAffirmation]) and its text (the recording
 * screen's prompt).
 */
data class RecordingPromptDisplay(
    val affirmationId: String,
    val text: String,
)
