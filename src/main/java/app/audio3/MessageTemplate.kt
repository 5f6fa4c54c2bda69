package app.audio3

/**
 * Title and body template of a notification message.
 */
data class MessageTemplate(
    val title: String,
    val body: String,
)
