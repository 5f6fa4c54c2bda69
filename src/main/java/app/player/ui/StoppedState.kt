/*
 * Provides the stopped player state as one shared singleton.
 */
package app.player.ui

/**
 * Being an object, callers can match it with `is` or `==` alike.
 */
object StoppedState : PlayerState()
