package app.journey3

/** Kind of a [BlockTransition] between two phase blocks: a plain crossfade or a therapeutic bridge. */
enum class DurationOption {
    CROSSFADE, BRIDGE
}
