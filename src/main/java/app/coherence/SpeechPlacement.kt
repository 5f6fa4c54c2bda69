package app.coherence

/**
 * SpeechPlacement — where an affirmation is placed: its subject and, optionally, a group.
 */
data class SpeechPlacement(
    val subject: String,
    val group: String?
)
