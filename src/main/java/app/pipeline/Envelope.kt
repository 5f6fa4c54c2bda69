package app.pipeline

/** One duration option: the requested length, its label, and the cycles and length it plays as. */
data class Envelope(
    val requestedMs: Int,
    val label: String,
    val numCycles: Int,
    val projectedMs: Int,
    val projectedLabel: String,
)
