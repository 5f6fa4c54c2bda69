package gamification

/** How the voice comparison plays the user's take and the reference: one after the other. */
enum class ComparisonMode {
    SEQUENTIAL
}
