package ui.particles

/** The direction a wave renderer's waves run in. */
enum class WaveOrientation {
    HORIZONTAL,
    VERTICAL
}
