package app.audio.spatial

/** How one subliminal layer moves; the orbits turn into a rotation direction. */
enum class LayerMotion {
    STATIC,
    HOVERING,
    FIGURE_EIGHT,
    CLOCKWISE_ORBIT,
    COUNTER_CLOCKWISE_ORBIT
}
