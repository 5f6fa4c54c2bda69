package app.dashboard

/**
 * Plain value holder. Nothing here checks that the tone or the greeting match a time window.
 */
data class CircadianGreeting(
    /** Human-readable greeting for the current time (e.g. "Good Evening") */
    val greeting: String,
    /** Greeting emoji */
    val emoji: String,
    /** Brief explanation of why this time window was selected */
    val reason: String,
    /** Recommended contentTone group for this window */
    val contentTone: String,
)
