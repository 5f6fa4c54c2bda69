package app.player.ui

/** Repeat setting of the player queue; the repeat button cycles OFF, ONE, ALL in this order. */
enum class RepeatMode {
    OFF,
    ONE,
    ALL
}
