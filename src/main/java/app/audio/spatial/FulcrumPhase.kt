package app.audio.spatial

/** Where a fulcrum crossfade stands. */
enum class FulcrumPhase {
    INACTIVE,
    CROSSFADE_IN,
    HOLD,
    CROSSFADE_OUT
}
