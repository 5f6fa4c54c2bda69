/*
 * Holds one immutable snapshot of the sinewave recording screen, with fields grouped by concern:
 * timing and metering, preview and trim, picker, blitz queue, and noise and quality. Because it is
 * a data class, each change produces a new instance through copy. The defaults describe a fresh
 * setup in content-driven mode, with the trim window covering the whole clip from 0 to 1. The
 * getters derive values from the stored fields. isLoading ORs the four preview-loading flags, and
 * displayTitle and displayText prefer the current blitz queue item over the single-affirmation
 * fields.
 */
package app.recording.ui

import app.journey3.Perspective
import app.journey3.ReferenceVoice
import app.recording.mode.RecordingMode
import gamification.GamificationBadge

/**
 * UI state for the sinewave recording flow.
 */
data class SinewaveRecordingUiState(
    val flowState: RecordingPhase = RecordingPhase.SETUP,
    val entryMode: EntryMode = EntryMode.CONTENT_DRIVEN,

    // ── Recording timing & metering ─────────────────────────────────
    val affirmationText: String = "",
    val affirmationId: String? = null,
    val recordingDurationMs: Long = 0L,
    val waveformAmplitude: Float = 0f,
    val countdownDigit: Int = 0,
    val isProcessing: Boolean = false,
    val isDspProcessing: Boolean = false,

    // ── Preview / trim ──────────────────────────────────────────────
    val previewWaveformData: List<Float> = emptyList(),
    val trimStartFraction: Float = 0f,
    val trimEndFraction: Float = 1f,
    val isPreviewPlaying: Boolean = false,
    val canSave: Boolean = true,
    val isSaving: Boolean = false,
    val isBlitzAdvancing: Boolean = false,
    val errorMessage: String? = null,

    // ── Picker / library ────────────────────────────────────────────
    val affirmationList: List<BlitzAffirmationItem> = emptyList(),
    val selectedAffirmationIndex: Int? = null,
    val showEducationOverlay: Boolean = false,
    val expandedCategories: Set<String> = emptySet(),
    val isReRecording: Boolean = false,
    val existingRecordingCount: Int = 0,
    val showOverwriteDialog: Boolean = false,
    val pendingOverwriteVersion: Int = 0,
    val pmPreviewLoading: Boolean = false, val pmPreviewReady: Boolean = false,
    val pfPreviewLoading: Boolean = false, val pfPreviewReady: Boolean = false,
    val sfPreviewLoading: Boolean = false, val sfPreviewReady: Boolean = false,
    val ffPreviewLoading: Boolean = false, val ffPreviewReady: Boolean = false,
    val playingReferenceVoice: ReferenceVoice? = null,

    // ── Blitz queue & session ───────────────────────────────────────
    val blitzQueue: List<BlitzAffirmationItem> = emptyList(),
    val blitzCurrentIndex: Int = 0,
    val blitzTotalCount: Int = 0,
    val blitzCompletedIds: List<String> = emptyList(),
    val blitzCompletedCount: Int = 0,
    val recordingMode: RecordingMode? = null,
    val loadingText: String = "",
    val customAffirmationDraft: String = "",
    val selectedPerspective: Perspective = Perspective.YOU,
    val showYouPerspectivePrompt: Boolean = false,
    val savedRecordingIds: List<String> = emptyList(),
    val sessionRecordingCount: Int = 0,
    val blitzCandidateCount: Int = 0,
    val isFreeTier: Boolean = true,
    val maxFreeRecordings: Int = 100,

    // ── Noise reduction / quality ───────────────────────────────────
    val savedNoiseProfileText: String? = null,
    val showSaveNoiseProfilePrompt: Boolean = false,
    val isCapturingAmbient: Boolean = false,
    val noiseReductionEnabled: Boolean = true,
    val hasRoomProfile: Boolean = false,
    val processingStats: RecordingProcessingStats? = null,
    val rawWaveformData: List<Float> = emptyList(),
    val achievedMilestone: GamificationBadge? = null,
    val qualityWarnings: List<String> = emptyList(),
    val showQualityWarningDialog: Boolean = false,
    // ── Room-noise sampling and affirmation loading ─────────────────
    val isSamplingNoise: Boolean = false,
    val isLoadingAffirmation: Boolean = false,
    val autoPlayEnabled: Boolean = false,
) {
    /** A reference voice's segment is still loading. */
    val isLoading: Boolean
        get() = pmPreviewLoading || pfPreviewLoading || sfPreviewLoading || ffPreviewLoading

    // The current blitz item is only consulted while in blitz queue mode.
    val displayTitle: String?
        get() {
            // getOrNull yields null instead of throwing when the index is past the end, so a
            // blitzCurrentIndex of 3 with a three-item queue falls back to affirmationId. Outside
            // BLITZ_QUEUE mode the queue is ignored even if it is non-empty.
            val item = if (entryMode == EntryMode.BLITZ_QUEUE) blitzQueue.getOrNull(blitzCurrentIndex) else null
            // This returns the item's id, not its text, so the title is null only when there is no
            // queue item and affirmationId is also null.
            return item?.id ?: affirmationId
        }

    // Unlike displayTitle, this is non-null, because affirmationText defaults to an empty string.
    val displayText: String
        get() {
            // This uses the same queue lookup as displayTitle, so both getters read the same item
            // for a given index.
            val item = if (entryMode == EntryMode.BLITZ_QUEUE) blitzQueue.getOrNull(blitzCurrentIndex) else null
            // A blank queue text such as "  " is skipped and affirmationText is shown instead.
            // With an in-range item whose text is "Breathe", that text wins over affirmationText.
            return item?.text?.takeIf { it.isNotBlank() } ?: affirmationText
        }
}
