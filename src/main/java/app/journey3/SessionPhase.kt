package app.journey3

/** The phases of a listening session. */
enum class SessionPhase {
    OPENING, RISING, PEAK, INTEGRATION, CLOSURE;
}
