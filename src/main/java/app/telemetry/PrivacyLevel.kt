package app.telemetry

/**
 * The user's analytics consent, widest first. Callers compare ordinals: the first two levels
 * (ordinal <= 1) allow diagnostics such as crash-report and telemetry uploads.
 */
enum class PrivacyLevel {
    FULL,
    DIAGNOSTICS,
    ESSENTIAL_ONLY,
    NONE,
}
