package app.coherence

/** Point-in-time counters and measurements of the walker. */
data class WalkerTelemetrySnapshot(
    val walkerCalls: Int,
    val cacheHits: Int,
    val cacheMisses: Int,
    val cacheHitRate: Float,
    val maxDepthReached: Int,
    val latencyP95Ms: Float,
    val chainStepEmissions: Int,
    val chainBridgeWords: List<String>
)
