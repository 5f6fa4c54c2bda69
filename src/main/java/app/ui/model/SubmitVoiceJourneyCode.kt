package app.ui.model

/** Submit a voice-journey code. */
data class SubmitVoiceJourneyCode(val code: String) : AffirmationAction
