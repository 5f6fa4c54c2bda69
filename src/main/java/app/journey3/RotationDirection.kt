package app.journey3

/** The direction voices rotate in. */
enum class RotationDirection {
    NONE, CLOCKWISE, COUNTER_CLOCKWISE;
}
