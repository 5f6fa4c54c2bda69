package resonance.walk

/** Whether a graph node is a conscious affirmation or a subliminal fragment. */
enum class ResonanceLevel {
    CONSCIOUS,
    FRAGMENT
}
