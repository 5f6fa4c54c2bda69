package app.journey2

/**
 * What tapping an education nudge on Home does. Declaration order is meaningful: HomeViewModel's
 * dispatch on a clicked card is compiled against these ordinals.
 */
enum class NavigationAction {
    /** Play the last saved journey at once (Instant Play). */
    START_INSTANT_PLAY,
    /** Open the journey creation wizard, primed with the nudge's duration and pattern when it has them. */
    OPEN_WIZARD,
    /** Go to recording one's own affirmations. */
    NAVIGATE_TO_RECORD,
}
