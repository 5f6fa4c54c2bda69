/*
 * Successful bundle result: id, type, per-kind counts defaulting to zero, optional CeDeltaOutcome.
 */
package bundle

data class Success(
    val bundleId: String,
    val bundleType: String,
    val extractedSegments: Int = 0,
    val extractedMusic: Int = 0,
    val affirmationsAdded: Int = 0,
    val segmentsAdded: Int = 0,
    val harmonyPairsAdded: Int = 0,
    val ceDeltaOutcome: CeDeltaOutcome? = null
) : BundleResult()
