package ui.particles

/** The direction a river-style particle field flows in. */
enum class Orientation {
    HORIZONTAL,
    VERTICAL
}
