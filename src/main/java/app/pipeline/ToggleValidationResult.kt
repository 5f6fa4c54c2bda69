package app.pipeline

import app.journey3.JourneyConfig

/**
 * Result of toggle interaction validation.
 */
data class ToggleValidationResult(
    val resolvedConfig: JourneyConfig,
    val autoChanges: List<AutoChange>,
    val warnings: List<IncompatibleCombination>
)

/** ToggleResolver reports its automatic changes and its warnings as plain text lines. */
typealias AutoChange = String
typealias IncompatibleCombination = String
