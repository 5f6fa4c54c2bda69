package app.journey3

/** The neuroacoustic archetype: how dense a journey is. */
enum class Density2 {
    LIGHT, MODERATE, HEAVY, TOROIDAL;
}
