package app.player.ui

/** How UnifiedPlaybackViewModel.play treats the queue: replace it, or add the content to it. */
enum class PlayOptions {
    DEFAULT,
    ADD_TO_QUEUE
}
