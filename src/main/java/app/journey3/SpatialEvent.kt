package app.journey3

/** The spatial gestures of a journey. */
enum class SpatialEvent {
    STATIC, SLOW_PENDULUM, CONVERGENCE_BLOOM, BIRDY_FLUTTER;
}
