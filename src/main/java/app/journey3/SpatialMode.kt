package app.journey3

/** The spatial rendering mode. */
enum class SpatialMode {
    FLAT, ANCHOR_ITD, TOROIDAL;
}
