package app.player.ui

/** Parent of the StoppedState singleton. */
abstract class PlayerState
