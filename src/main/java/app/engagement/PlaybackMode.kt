package app.engagement

/**
 * The user's presence when a nudge is weighed; NudgeSelector.resolveSurface picks the surface from
 * it. EngagementStateLoader and EngagementInAppGate name the same three states by what the app is
 * doing: INTERACTIVE (in the foreground), PLAYING (instant play or app in the background) and OPEN
 * (a background compute).
 */
enum class PlaybackMode {
    FOREGROUND,
    BACKGROUND,
    DETACH;

    companion object {
        val INTERACTIVE get() = FOREGROUND
        val PLAYING get() = BACKGROUND
        val OPEN get() = DETACH
    }
}
