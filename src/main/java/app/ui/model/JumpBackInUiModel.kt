package app.ui.model

/**
 * Data for a single "Jump Back In" card.
 */
data class JumpBackInUiModel(
    val sessionId: String,
    val journeyName: String,
    val durationLabel: String,
    val themeEmoji: String = "🌊",
    val dateLabel: String,
    val themeName: String,
    val blendFilePath: String? = null,
    val blendReady: Boolean = false,
    val magicProfileLabel: String? = null,
    val soundscapeName: String? = null,
    val profileStale: Boolean = false,
    val favoriteId: Long? = null,
    val soundscapeTrackId: String? = null,
    val loopEnabledByDefault: Boolean = false,
)
