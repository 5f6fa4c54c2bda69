/*
 * Describes one toggle request: the requested state, predicted delay and buffer count, with
 * outcome fields left null until the toggle is applied.
 */
package app.pipeline

import app.journey3.FeatureToggle

data class ToggleEvent(
    val toggle: FeatureToggle,
    val enabled: Boolean,
    val requestedAtMs: Long,
    val predictedEtaMs: Long,
    val bufferNuggetCount: Int,
    val appliedAtMs: Long? = null,
    val actualDelayMs: Long? = null,
    val conflictResolution: String? = null,
    val cascadeChanges: List<FeatureToggle> = emptyList(),
    val bufferInvalidated: Boolean = false,
) {
    /**
     * Null until actualDelayMs is set; predicted 500 and actual 300 give 200, and the result turns
     * negative when the actual delay exceeds the prediction.
     */
    val remainingDelayMs: Long?
        get() = actualDelayMs?.let { predictedEtaMs - it }
}
