package app.player.ui

/**
 * What the unified player is doing. The states are the singletons IdleState, LoadingState,
 * PlayingState and BufferingState (paused), and ErrorState with its message.
 */
abstract class PlaybackState
