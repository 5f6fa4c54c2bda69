package app.journey3

/** When the dancing-nine copies play. */
enum class D9Schedule {
    OFF, NONE, OCCASIONAL, CONTINUOUS, TRIADIC_ROTATION, EVENT_GATED, CO_NARRATION;
}
