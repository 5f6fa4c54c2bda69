package app.recording.ui

/** Save already exists — ask user whether to overwrite. */
data class OverwriteConfirmation(val affirmationText: String, val existingVersion: Int) : CelebrationButtonLabel
