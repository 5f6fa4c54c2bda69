package app.affirmation2

/** One-shot events from BlitzRecordingViewModel, handled by [BlitzActionCollector]. */
sealed interface BlitzRecordingEvent {
    /** Preview the takes just recorded in a short journey. */
    data class NavigateToPlayerAlt(val completedItemIds: List<String>) : BlitzRecordingEvent

    /** Play a full journey built from the selected affirmations. */
    data class NavigateToFullPlayer(val selectedAffirmationIds: List<String>) : BlitzRecordingEvent

    /** The queue is done: show how many takes were recorded and skipped. */
    data class ShowSummary(
        val completed: Int,
        val skipped: Int,
        val completedIds: List<String>,
        val categorySlug: String?,
        val preBlitzCount: Int
    ) : BlitzRecordingEvent

    /** Leave the blitz screen. */
    object Reset : BlitzRecordingEvent
}
