package app.ui.model

/** The session summary's "What's next" card: an emoji, one line of text and the kind a tap reports. */
data class WhatsNextSuggestion(
    val emoji: String,
    val text: String,
    val kind: SuggestionKind,
)
