package app.recording2

import app.journey3.Perspective

/**
 * UI model for an affirmation in the user's content.
 */
data class UserAffirmationUiModel(
    val id: String,
    val text: String,
    val category: String,
    val perspective: Perspective,
    val isActive: Boolean,
    val hasUsRecording: Boolean,
    val hasUyRecording: Boolean,
    val origin: String?,
)
