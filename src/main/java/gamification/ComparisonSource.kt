package gamification

/** Which voice the self-comparison is playing: none yet, the user's take, or the reference voice. */
enum class ComparisonSource {
    NONE,
    USER,
    REFERENCE
}
