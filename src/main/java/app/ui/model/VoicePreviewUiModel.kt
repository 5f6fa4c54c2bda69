package app.ui.model

/**
 * UI model for a voice preview card.
 */
data class VoicePreviewUiModel(
    val voiceId: String,
    val displayName: String,
    val description: String,
    val previewClipAssetPath: String?,
    /** Whether this voice is selected */
    val isSelected: Boolean,
)
