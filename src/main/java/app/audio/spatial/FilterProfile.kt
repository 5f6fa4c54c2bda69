package app.audio.spatial

/**
 * Voice filter applied to a recording: off, automatic, or tuned for a male or female voice. The
 * recording sheet shows MALE, FEMALE and DEFAULT ("Auto").
 */
enum class FilterProfile {
    DISABLED,
    DEFAULT,
    MALE,
    FEMALE
}
