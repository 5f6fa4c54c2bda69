package app.journey3

/** How far an affirmation was heard. */
enum class ExposureStatus {
    ASSEMBLED, PARTIAL, HEARD;
}
