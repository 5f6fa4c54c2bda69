/*
 * Holds one affirmation id with its phase, circuit and theme.
 */
package app.coherence

data class VoiceStreamEntry(
    val affirmationId: String,
    val phase: Priority,
    val circuit: Int,
    val theme: String
)
