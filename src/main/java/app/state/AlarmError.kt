/*
 * Immutable AlarmAction holding one message string; two instances match when their messages match.
 */
package app.state


data class AlarmError(
    val message: String,
) : AlarmAction
