package navigation

/** A launch route that FocusActivity resolves after the intent: a journey's landing page, or the first tab when [journeyId] is null. */
data class PendingJourneyRoute(val journeyId: String?)
