package app.audio4

/** What RecordingProcessor made of one take: the file it wrote and the measures and steps applied. */
data class RecordingResult(
    val outputPath: String,
    val durationMs: Long,
    val truePeakDbTp: Float,
    val rmsLufs: Float,
    val vadApplied: Boolean,
    val normalizationApplied: Boolean,
    val quality: RecordingQuality,
    val noiseReductionDb: Float?,
    val filterApplied: Boolean,
    val silenceTrimmedMs: Long,
    val silenceTrimmedSeconds: Float,
    val normalizationGainDb: Float,
    val denoiseMethod: String,
    val vadMethod: String,
    val finalLufs: Float,
    val compressorApplied: Boolean,
    val denoiseMode: String,
    val denoiseFallback: Boolean,
)
