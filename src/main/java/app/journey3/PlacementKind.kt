package app.journey3

/** How a segment was placed in a journey. */
enum class PlacementKind {
    DIRECT, PF_KEYWORD, HARMONY_PAIR, PM_REROUTE, SF_GAP;
}
