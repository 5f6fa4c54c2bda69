package app.audio.spatial

/** The way an orbiting voice turns around the listener. */
enum class OrbitalDirection {
    CLOCKWISE,
    COUNTER_CLOCKWISE
}
