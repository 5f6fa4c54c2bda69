package app.coherence

/** The stance a speech profile is spoken with. */
enum class Level {
    NEUTRAL, WITNESS, SELF_AUTHORITY, HELD
}
