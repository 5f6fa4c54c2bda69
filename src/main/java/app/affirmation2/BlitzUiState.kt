package app.affirmation2

import gamification.GamificationBadge

/**
 * UI state for blitz recording screen.
 */
data class BlitzUiState(
    val isLoading: Boolean = true,
    val queue: BlitzRecordingQueue = BlitzRecordingQueue(),
    val recordingState: RecordingPhase = RecordingPhase.IDLE,
    val currentDurationMs: Long = 0L,
    val amplitude: Float = 0f,
    val error: String? = null,
    val canLaunchMiniJourney: Boolean = false,
    val milestoneReached: GamificationBadge? = null,
    val autoAdvanceMessage: String? = null,
    val categorySlug: String? = null,
    val preBlitzRecordedCount: Int = 0
)
