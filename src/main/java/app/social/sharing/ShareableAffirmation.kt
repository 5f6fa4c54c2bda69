package app.social.sharing

/**
 * The share list takes selection from selectedIds, not from this isSelected flag.
 */
data class ShareableAffirmation(
    val id: String,
    val affirmationId: String?,
    val text: String,
    val recordingFilePath: String,
    val isSelected: Boolean = false,
    val isActiveTake: Boolean,
)
