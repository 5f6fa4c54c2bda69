package app.recording2

/** One-shot requests the recording sheet sends to its screen. */
sealed class SheetEvent {
    /** Build a journey around the affirmation and start playing it. */
    data class CreateJourneyAndPlay(val affirmationId: String) : SheetEvent()

    /** Preview the journey of the given category. */
    data class PreviewJourney(val categorySlug: String) : SheetEvent()
}
