package app.privacy

/** The server's answer to an erase request: [Honoured] or [Unreachable], each with the message to show. */
sealed interface FeedbackState
