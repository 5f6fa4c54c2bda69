/*
 * Records a toggle's applied state, the time it applied and the delay actually observed, in
 * milliseconds.
 */
package app.journey3

data class AppliedToggleEvent(
    val toggle: FeatureToggle,
    val enabled: Boolean,
    val appliedAtMs: Long,
    val actualDelayMs: Long
)
