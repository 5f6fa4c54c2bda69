package app.retention

/**
 * Where a nudge shows. NudgeSelector.resolveSurface remaps by ordinal (the first commit's
 * SurfaceMappings switch names ordinals 0, 5 and 1): while playing in the background 0 (a modal)
 * becomes a home tile and 5 (a toast) a banner; in a background pass, with the app detached, the
 * modal becomes a home tile and 1 (a push) and the toast become push notifications, which is how
 * the retention worker's toast categories (inactivity, education tips) reach the user. SurfaceMappings'
 * switch needs six constants.
 */
enum class DisplaySurface {
    MODAL,
    PUSH,
    HOME_TILE,
    BANNER,
    OVERLAY,
    TOAST
}
