package app.player.ui

/**
 * Error state carrying a message.
 */
data class ErrorState(
    val message: String,
) : PlaybackState() {

    /**
     * Replaces the data-class default so the text reads Error rather than ErrorState.
     */
    override fun toString(): String = "Error(message=$message)"
}
