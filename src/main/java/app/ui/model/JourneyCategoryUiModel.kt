package app.ui.model

/** One journey category chip on Home (JourneyHomeViewModel's fixed list): id, label, emoji and colour. */
data class JourneyCategoryUiModel(
    val id: String,
    val displayName: String,
    val emoji: String,
    val colorHex: String,
)
