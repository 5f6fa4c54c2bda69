package app.audio.spatial

/** The shape of a gain or position curve over time. */
enum class CurveType {
    LINEAR,
    EASE_IN_OUT,
    SINUSOIDAL,
    EXPONENTIAL,
    LOGARITHMIC,
    CIRCULAR,
    BEZIER
}
