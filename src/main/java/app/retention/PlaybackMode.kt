package app.retention

/** Why the free-tier allowance gate blocked a session (GateResult.reason). */
enum class PlaybackMode {
    NONE,
    COOLDOWN,
    ABORT_HARD_GATE
}
