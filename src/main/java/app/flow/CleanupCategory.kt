package app.flow

/** The groups of garbage files the storage scan finds; [label] names the group on the storage screen. */
enum class CleanupCategory(val label: String) {
    UNSAVED_RECORDING("unsaved recordings"),
    ORPHAN_BLEND("orphaned blends"),
    INTERRUPTED_SAVE("interrupted saves"),
    RECORDING_SCRATCH("recording scratch files"),
    INSTALL_LEFTOVER("install leftovers"),
    SHARE_EXPORT("share exports"),
    DEBUG_LOG("debug logs"),
    ORPHAN_MIRROR("stale recording mirrors"),
}
