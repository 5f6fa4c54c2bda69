package app.onboarding

/** Where the voice comparison demo stands, from recording through each enhancement layer. */
enum class TransitionPhase {
    IDLE,
    RECORDING,
    COMPLETE,
    PLAYING,
    PLAYING_ORIGINAL,
    READY_TO_PLAY,
    CHAINING,
    LOADING_STAGE,
    FULL_EXPERIENCE,
    RECORDING_PROMPT,
    RECORDING_ACTIVE,
    STAGE_PLAYING,
    STAGE_TRANSITION,
    SESSION_COMPLETE,
}
