package app.recording2

/** A filter chip of the My Content catalogue; [shortLabel] is the chip's text key. */
enum class ContentFilter(val shortLabel: String) {
    RECORDED("Recorded"),
    UNRECORDED("Not recorded"),
    ENABLED("Enabled"),
    STRONG("Strong"),
    CUSTOM("Custom"),
    MINE("Mine"),
}
