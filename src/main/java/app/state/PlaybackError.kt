/*
 * Immutable AlarmAction holding one message string; its type is separate from AlarmError.
 */
package app.state


data class PlaybackError(
    val message: String
) : AlarmAction
