package app.pipeline

/** The plan lane a placement comes from, as the collection purity report counts it. */
enum class PinchZoomPointerHandler {
    CONSCIOUS,
    SUBLIMINAL,
    DANCING_NINE,
    GAP_FILL,
}
