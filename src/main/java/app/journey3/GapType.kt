package app.journey3

/** Where a gap between segments sits. */
enum class GapType {
    FLOW, ROTATION, POST_RESPONSE, CRRF_TRANSITION;
}
