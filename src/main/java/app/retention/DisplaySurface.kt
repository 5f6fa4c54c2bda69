package app.retention

/**
 * Where a nudge shows. NudgeSelector.resolveSurface remaps by ordinal (the first commit's
 * SurfaceMappings switch names ordinals 0, 5 and 1). 0 is the home tile, which every presence keeps
 * (the foreground rule names it); 1 is the push, which a background pass (the app detached) keeps;
 * 5, the toast, becomes a banner while playing or in the background and a push in a background pass,
 * which is how the retention worker's toast nudges (inactivity, education tips) reach the user.
 * SurfaceMappings' switch needs six constants.
 */
enum class DisplaySurface {
    HOME_TILE,
    PUSH,
    MODAL,
    BANNER,
    OVERLAY,
    TOAST
}
