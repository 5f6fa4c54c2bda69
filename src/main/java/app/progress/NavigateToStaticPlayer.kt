package app.progress

/**
 * Navigate to the Static Player.
 *
 * @property sessionId The session ID.
 */
data class NavigateToStaticPlayer(
    val sessionId: String
) : NavigationEvent
