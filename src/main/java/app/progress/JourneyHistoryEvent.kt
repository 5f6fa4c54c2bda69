package app.progress

/** What the journey history screen tells its fragment beside navigation: a message, a deep-dive offer, a replay to configure. */
sealed interface JourneyHistoryEvent : NavigationEvent {
    data class ShowMessage(val message: String) : JourneyHistoryEvent

    data class ShowDeepDiveConfirmation(val info: DeepCloneInfo) : JourneyHistoryEvent

    data class NavigateToConfiguration(val theme: String?, val journeyId: String, val sessionId: String) : JourneyHistoryEvent
}

/** The parts of a past journey that "create similar" carries into a new one. */
data class DeepCloneInfo(
    val journeyTheme: String,
    val assembledAffirmationCount: Int,
    val featureSummary: String,
)
