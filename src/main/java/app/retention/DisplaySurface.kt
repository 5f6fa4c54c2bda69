package app.retention

/**
 * Where a nudge shows. NudgeSelector.resolveSurface remaps by ordinal: while playing in the
 * background 0 becomes a home tile and 5 a banner; when detached 0 becomes a home tile and 1 and 5
 * a push notification. SurfaceMappings' switch needs six constants.
 */
enum class DisplaySurface {
    TOAST,
    MODAL,
    PUSH,
    HOME_TILE,
    BANNER,
    OVERLAY
}
