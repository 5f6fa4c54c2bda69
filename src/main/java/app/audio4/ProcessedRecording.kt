package app.audio4

/** The processed file plus the metrics measured while processing it. */
data class ProcessedRecording(
    val filePath: String,
    val sampleRate: Int,
    val durationMs: Long,
    val rmsDb: Float,
    val peakDb: Float,
    val gainAdjustmentDb: Float,
    val originalSampleRate: Int,
    val wasResampled: Boolean,
)
