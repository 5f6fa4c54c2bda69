package app.journey3

/**
 * Timeline of journey events.
 */
data class JourneyEventTimeline(
    val events: List<TimelineEvent>,
)
