package app.player.ui

/** Parent of the StoppedState singleton (the Kotlin callers name it PlaybackStateBase); StoppedState is its only state. */
sealed class PlayerState
