package app.audio.spatial

/** The call/response/reflection/fulcrum voice order of a CRRF cycle. */
enum class CrrfPattern {
    STANDARD,
    REVERSED,
    FULCRUM_REVERSAL,
    FEMALE_ONLY
}
