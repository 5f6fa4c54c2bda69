package app.onboarding

/**
 * Snapshot of the content preparation progress, including the warm-up clip counts.
 */
data class ContentPrepResult(
    val progress: Float,
    val complete: Boolean,
    val failed: Boolean,
    val phase: PrepStep,
    val etaSeconds: Int?,
    val warmupClipsDone: Int,
    val warmupClipsTotal: Int,
    val warmupTierId: String?,
    val downloadParked: Boolean,
)
