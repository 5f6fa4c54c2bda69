package app.ui.model

/** The static journey player's actions: play or pause, end early, back, retry after an error, set the volume. */
sealed interface PlaybackEvent

data object PlayPauseAction : PlaybackEvent

data object EndEarlyAction : PlaybackEvent

data object BackAction : PlaybackEvent

data object RetryAction : PlaybackEvent

data class SetVolumeAction(val volume: Float) : PlaybackEvent
