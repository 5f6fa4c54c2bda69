package ui.particles

/** The warmth of the particle overlay's ambient colours. */
enum class ColorTemperature {
    COOL,
    NEUTRAL,
    WARM
}
