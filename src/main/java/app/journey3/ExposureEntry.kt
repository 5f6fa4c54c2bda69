/*
 * Records one logged exposure: which affirmation, voice and layer played in a session cycle, the
 * segment's timing window, how much was heard, and flags derived from the layer.
 */
package app.journey3

/**
 * An exposure log entry.
 */
data class ExposureEntry(
    val id: String,
    val sessionId: String,
    val affirmationId: String,
    val voice: ReferenceVoice,
    val layer: LayerType,
    val cycleIndex: Int,
    val harmonyPairId: String? = null,
    val segmentId: String? = null,
    val routingLever: String? = null,
    val segmentStartMs: Int,
    val segmentEndMs: Int,
    val segmentDurationMs: Int,
    val exposureStatus: ExposureStatus = ExposureStatus.ASSEMBLED,
    val heardDurationMs: Int = 0,
    val heardPercent: Float = 0f,
) {
    val isConscious: Boolean get() = layer == LayerType.CONSCIOUS
    /**
     * DANCING_NINE and ECHO entries count as neither conscious nor subliminal, so these two flags
     * are not complements.
     */
    val isSubliminal: Boolean get() = layer != LayerType.CONSCIOUS && layer != LayerType.DANCING_NINE && layer != LayerType.ECHO
}
