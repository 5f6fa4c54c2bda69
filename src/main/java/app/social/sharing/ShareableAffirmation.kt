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
    val isActiveTake: Boolean = false,
    val durationMs: Long = 0L,
    /** True when the recording has to be transcoded before it can be shared. */
    val transcodeEligible: Boolean = false,
    val wavBitDepth: Int? = null,
)
