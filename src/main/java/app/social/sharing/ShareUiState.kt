package app.social.sharing

import java.io.File

/**
 * UI state of the share screen.
 */
data class ShareUiState(
    val availableAffirmations: List<ShareableAffirmation> = emptyList(),
    val selectedAffirmationIds: List<String> = emptyList(),
    val shareFormat: AudioFormat = AudioFormat.AUDIO,
    val exportState: ExportState = ExportState.IDLE,
    val canShareAudio: Boolean = false,
    val canShareVideo: Boolean = false,
    val totalRecordings: Int = 0,
    val completedJourneys: Int = 0,
    val exportedFile: File? = null,
    val exportProgress: Float = 0f,
    val exportProgressLabel: String = "",
    val errorMessage: String? = null,
    val referralUrl: String? = null,
    val referralCode: String? = null,
    val previewingAffirmationId: String? = null,
    val showUgcTerms: Boolean = false,
    val ugcTermsIsReacceptance: Boolean = false,
    /** True until the recordings have been loaded. */
    val isLoading: Boolean = true,
    /** True while an export runs. */
    val isExporting: Boolean = false,
)
