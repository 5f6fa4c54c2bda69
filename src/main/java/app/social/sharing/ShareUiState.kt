package app.social.sharing

import java.io.File

/**
 * UI state of the share screen.
 */
data class ShareUiState(
    val availableAffirmations: List<ShareableAffirmation>,
    val selectedAffirmationIds: List<String>,
    val shareFormat: AudioFormat,
    val exportState: ExportState,
    val canShareAudio: Boolean,
    val canShareVideo: Boolean,
    val totalRecordings: Int,
    val completedJourneys: Int,
    val exportedFile: File?,
    val exportProgress: Float,
    val exportProgressLabel: String,
    val errorMessage: String?,
    val referralUrl: String?,
    val referralCode: String?,
    val previewingAffirmationId: String?,
    val showUgcTerms: Boolean,
    val ugcTermsIsReacceptance: Boolean,
)
