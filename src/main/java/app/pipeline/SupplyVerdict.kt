/*
 * Holds the requested length, corpus size, required count, degradation and ratio;
 * longestFullySupportedMs may be null.
 */
package app.pipeline

data class SupplyVerdict(
    val requestedMs: Int,
    val corpusSize: Int,
    val requiredN: Int,
    val degradation: SupplyDegradation,
    val supplyRatio: Float,
    val longestFullySupportedMs: Int?,
)
