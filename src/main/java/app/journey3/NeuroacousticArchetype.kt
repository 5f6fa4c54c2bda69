package app.journey3

/** The neuroacoustic archetype: how dense a journey is. */
enum class NeuroacousticArchetype {
    LIGHT, MODERATE, HEAVY, TOROIDAL;
}
