package app.recording

/** Outcome of processing a recording. */
data class RecordingResult(
    val filePath: String,
    val durationMs: Long,
    val peakDb: Float,
    val rmsDb: Float,
    val wasTrimmed: Boolean,
    val wasNormalized: Boolean,
    val noiseReductionDb: Float?,
    val eqApplied: Boolean,
    val trimmedMs: Long,
    val normalizationLabel: String,
    val trimmedDurationDelta: Float,
    val normalizationGainDb: Float,
    val voiceProfileUsed: String,
    val deEsserApplied: Boolean
)
