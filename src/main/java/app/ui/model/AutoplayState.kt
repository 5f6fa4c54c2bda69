package app.ui.model

/** Whether the journey landing screen may start playback by itself: [Disabled] or [AutoplayEnabled]. */
interface AutoplayState {
    /** Autoplay is not unlocked, the landing screen's initial state. */
    data object Disabled : AutoplayState
}
