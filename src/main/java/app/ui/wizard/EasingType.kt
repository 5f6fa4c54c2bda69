package app.ui.wizard

/** A theme's weight in the journey: left out, normal, eased off or boosted. */
enum class EasingType {
    OFF,
    NORMAL,
    EASE,
    BOOST
}
