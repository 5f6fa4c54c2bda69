package app.pipeline

/** The biquad filter shapes NuggetRenderer applies to a voice. */
enum class FilterType {
    LOW_SHELF,
    PEAKING,
    HIGH_SHELF
}
