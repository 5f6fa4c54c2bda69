package app.billing2

// Result of a pause-subscription request
data class PauseSubscriptionResult(
    val paused: Boolean,
    val pauseEndsAt: String
)
