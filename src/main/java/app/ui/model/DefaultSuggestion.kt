package app.ui.model

/** Default suggestion with optional duration, theme and voice preference. */
data class DefaultSuggestion(
    val description: String,
    val durationMs: Int?,
    val theme: String?,
    val iVoicePreference: String?,
)
