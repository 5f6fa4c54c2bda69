package app.circadian

/** The focus screen's nudging state; nothing in the app leaves [Idle] yet. */
sealed interface NudgingState {
    object Idle : NudgingState
}
