package app.journey3

/** How two voices are played in sync. */
enum class DualSyncMode {
    PARALLEL, STEM_CROSSFADE;
}
