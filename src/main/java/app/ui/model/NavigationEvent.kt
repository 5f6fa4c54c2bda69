package app.ui.model

/**
 * One-shot navigation events that a player view model emits and its fragment handles:
 * [NavigateToSummary] opens the session summary, [StopRequestedEvent] leaves the player.
 */
sealed interface NavigationEvent
