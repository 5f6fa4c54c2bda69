package app.progress

import app.journey3.JourneyConfigSnapshot

/**
 * Navigate to the Dynamic Player in replay mode.
 *
 * @property sessionId The session ID.
 * @property configSnapshot The JourneyConfigSnapshot of the session.
 * @property themeName The theme name the session was played with.
 * @property dateLabel Human-readable date string.
 */
data class NavigateToDynamicPlayerReplay(
    val sessionId: String,
    val configSnapshot: JourneyConfigSnapshot,
    val themeName: String?,
    val dateLabel: String
) : NavigationEvent
