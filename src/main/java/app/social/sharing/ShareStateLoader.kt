package app.social.sharing

import android.util.Log
import com.dalsatro.app.social.sharing.ShareMyVoiceViewModel
import java.io.File
import kotlinx.coroutines.flow.update

/**
 * Coroutine body of
 * [com.dalsatro.app.social.sharing.ShareMyVoiceViewModel.initialize]. Loads the
 * saved recordings and progress, filters out recordings without a usable
 * source file, resolves the initial selection, and writes the `_uiState`.
 */
internal class ShareStateLoader(
    private val viewModel: ShareMyVoiceViewModel,
    private val exportAfterLoad: Boolean,
    private val recordingId: String?,
    private val affirmationId: String?,
) {
    suspend fun load() {
        val savedRecs = viewModel.userRepository.getUserRecordings("local")
        viewModel.userProgressDao.getProgress("local")
        val maxFreeSlots = viewModel.gamificationComputeService.countSessions("local")
        val progress = viewModel.gamificationComputeService.loadJourneyStats("local")
        // Drop recordings whose source file is gone or empty, so only real,
        // exportable recordings are offered at the share surface.
        val recordings = savedRecs
            .filter { rec ->
                val f = File(rec.filePath)
                // isFile rejects directories and missing paths, and the length check drops
                // zero-byte files.
                val ok = f.isFile && f.length() > 0
                if (!ok) Log.w("SAV.ViewModel", "initialize: skipping recording ${rec.id} — source file missing/empty (${rec.filePath})")
                ok
            }
        // Display text falls back from the custom text to the affirmation id, then to an empty
        // string.
        val shareable = recordings.map { rec ->
            ShareableAffirmation(
                id = rec.id,
                affirmationId = rec.affirmationId,
                text = rec.customText ?: rec.affirmationId ?: "",
                recordingFilePath = rec.filePath,
                isActiveTake = rec.overrideActive,
            )
        }
        // deepLinkedRecordingId (recording-scoped routes) wins over the
        // affirmation-scoped route. An id that is not among the shareable
        // recordings is ignored and the affirmation route is tried instead.
        val validatedLinkedId = recordingId?.takeIf { id -> shareable.any { it.id == id } }
        val preselected =
            when {
                validatedLinkedId != null -> listOf(validatedLinkedId)
                affirmationId != null -> {
                    val match =
                        shareable.filter { it.affirmationId == affirmationId }.run {
                            // Among takes of the linked affirmation, the active take wins;
                            // otherwise the first in repository order is used.
                            find { it.isActiveTake } ?: firstOrNull()
                        }
                    // No matching recording leaves nothing preselected, so the auto-export below
                    // does not run.
                    if (match != null) listOf(match.id) else emptyList()
                }
                else -> emptyList()
            }
        val hasRecordings = shareable.isNotEmpty()
        // Referral registration is best-effort; a failure here never blocks
        // loading the recordings.
        val code: String? = try {
            // Registration runs inside also, so if it throws, the generated code is discarded
            // along with it.
            viewModel.deviceIdHasher.hash().take(8).also { viewModel.referralRegistrar.submitCode(it) }
        } catch (e: Exception) {
            Log.w("SAV.ViewModel", "initialize: failed to generate referral code (non-fatal)", e)
            null
        }
        val referralUrl = code?.let {
            runCatching { "https://referral.example/install?ref=$it&p=gen&t=s" }.getOrNull()
        }
        // Failed referral generation keeps the previous code and URL rather than clearing them.
        viewModel._uiState.update { current ->
            current.copy(
                availableAffirmations = shareable,
                // If nothing was pre-selected and only one recording exists,
                // auto-select it so the user lands on the format picker.
                selectedAffirmationIds =
                    when {
                        // A deep-link preselection takes priority over single-recording
                        // auto-selection; otherwise the prior selection is kept.
                        preselected.isNotEmpty() -> preselected
                        shareable.size == 1 -> listOf(shareable.first().id)
                        else -> current.selectedAffirmationIds
                    },
                shareFormat = if (hasRecordings) AudioFormat2.VIDEO_STORIES else AudioFormat2.AUDIO,
                canShareAudio = hasRecordings,
                canShareVideo = hasRecordings,
                totalRecordings = maxFreeSlots,
                completedJourneys = progress.sessionCount,
                referralUrl = referralUrl ?: current.referralUrl,
                referralCode = code ?: current.referralCode,
            )
        }
        // Auto-run the export when the caller asked for it and a selection exists.
        if (exportAfterLoad && preselected.isNotEmpty() && hasRecordings) {
            // Only a deep-link preselection triggers export; the single-recording auto-select
            // never does.
            viewModel.generateExport()
        }
    }
}
