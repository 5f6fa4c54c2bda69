package audio.player

/**
 * Clip player state derived from AudioState (ReminderFlowMapper mode 11): playing, or one of
 * [TimerModeOther]; PlayPauseAudio treats AudioPlayingState as playing.
 */
object AudioPlayingState

enum class TimerModeOther {
    IDLE,
    LOADED,
    PAUSED
}
