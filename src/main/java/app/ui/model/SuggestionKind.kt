package app.ui.model

/** What the session summary's "What's next" card suggests; [WhatsNextTapped] carries it back. */
enum class SuggestionKind {
    NEXT_SESSION,
    RECORD_VOICE,
    EXPLORE_JOURNEYS,
    SET_REMINDER,
}
