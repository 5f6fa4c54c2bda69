package app.social.sharing

import app.zendavan.AspectRatio
import app.zendavan.CompositionConfig
import app.util4.AppHelpers
import com.dalsatro.app.social.sharing.ShareMyVoiceViewModel
import java.io.File
import kotlinx.coroutines.flow.update

/**
 * Generate the export for the [AudioFormat2] selected in [uiStateSnapshot].
 *
 * A recording with an affirmation id first tries the rich journey-card path
 * ([generateExportViaJourneyRender]); if that yields no file, the legacy
 * composer runs.
 *
 * [AudioFormat2.AUDIO] returns the composed clip directly.
 * [AudioFormat2.VIDEO] + [AudioFormat2.VIDEO_STORIES] call the
 * [share.voice.AttestationClipComposer], which composes the playable
 * recording with the second-person segment, then hand the composed
 * clip + amplitude array to [VideoCompositor] to render the chosen
 * aspect ratio. Failures surface as ERROR state with the exception
 * message.
 */
internal suspend fun ShareMyVoiceViewModel.generateExport(uiStateSnapshot: ShareMyVoiceUiState) {
    try {
        pruneShareExports()
        // Only the first available recording whose id is among the selected ids is exported, in
        // availableAffirmations order. No match throws, and the generic catch turns it into ERROR.
        val format = uiStateSnapshot.selectedFormat
        val recording = uiStateSnapshot.availableAffirmations
            .firstOrNull { it.id in uiStateSnapshot.selectedAffirmationIds }
            ?: throw IllegalStateException("No recording found for selection")

        val sourcePath = recording.recordingFilePath
        val sourceFile = File(sourcePath)
        // A zero-length file counts as missing. This check runs before both export paths, so
        // neither is attempted without audio.
        if (!sourceFile.isFile || sourceFile.length() == 0L) {
            android.util.Log.e(
                "SAV.ViewModel",
                "generateExport: source recording missing/empty path=$sourcePath",
            )
            _uiState.update {
                it.copy(
                    exportState = ExportState.ERROR,
                    errorMessage = "This recording's audio is missing. Pick another, or re-record it.",
                )
            }
            return
        }

        // Rich-card path: renders a single-affirmation journey card via
        // [generateExportViaJourneyRender]; falls back to the legacy composer
        // when it yields no file.
        val affirmationId = recording.affirmationId
        // A null or blank id skips the journey-card path and goes straight to the legacy composer.
        if (!affirmationId.isNullOrBlank()) {
            val artworkId = resolveArtworkSlug(affirmationId)
            val richExportFile =
                generateExportViaJourneyRender(uiStateSnapshot, recording, affirmationId, artworkId)
            // A null file is the only fallback signal; the warning below is logged before the
            // legacy path runs.
            if (richExportFile != null) {
                _uiState.update {
                    it.copy(
                        exportState = ExportState.READY,
                        exportFile = richExportFile,
                        exportProgress = 1f,
                        statusMessage = "Ready to share",
                    )
                }
                return
            }
            android.util.Log.w(
                "SAV.ViewModel",
                "generateExport: rich path failed for $affirmationId — falling back to legacy composer",
            )
        }

        // Resolve a playable copy of the source recording.
        val audioFile = File(resolvePlayablePath(sourcePath))
        val explicit2ndPerson = resolveSecondPersonSegment(recording.affirmationId)

        // Step 1 — compose the clip from the playable audio and the second-person segment.
        val composeResult = attestationClipComposer.composeClip(audioFile, explicit2ndPerson)
        // onFailure is inline, so this return leaves generateExport; getOrThrow below runs only on
        // success.
        composeResult.onFailure { e ->
            android.util.Log.e("SAV.ViewModel", "generateExport: clip composition failed", e)
            _uiState.update { it.copy(exportState = ExportState.ERROR, errorMessage = e.message) }
            return
        }
        val composed = composeResult.getOrThrow()

        when (format) {
            AudioFormat2.AUDIO -> {
                // Audio export returns the composed clip directly.
                _uiState.update { it.copy(exportState = ExportState.READY, exportFile = composed.outputFile) }
            }

            AudioFormat2.VIDEO, AudioFormat2.VIDEO_STORIES -> {
                // VIDEO_STORIES renders 9:16, plain VIDEO renders 1:1.
                val aspectRatio = if (format == AudioFormat2.VIDEO_STORIES) {
                    AspectRatio.STORIES_9_16
                } else {
                    AspectRatio.FEED_1_1
                }
                // Artwork slug for the source affirmation.
                val artworkId = resolveArtworkSlug(recording.affirmationId)
                val config = CompositionConfig(
                    aspectRatio = aspectRatio,
                    affirmationText = recording.text,
                    secondPersonText = explicit2ndPerson?.let {
                        // Set only when a second-person segment exists; the text comes from
                        // rewriting recording.text, not from the segment itself.
                        AppHelpers.rewriteFirstPerson(recording.text)
                    },
                    swapAtMs = composed.swapAtMs,
                    audioFile = composed.outputFile,
                    durationMs = composed.durationMs,
                    referralUrl = uiStateSnapshot.referralUrl,
                    hashtag = uiStateSnapshot.referralCode,
                    textColor = artworkId,
                )
                val videoResult = videoCompositor.renderToFile(
                    voiceClip = composed.outputFile,
                    config = config,
                    amplitudeData = composed.amplitudes,
                )
                // Same non-local return as the compose step, so a failed render never reaches
                // getOrThrow.
                videoResult.onFailure { e ->
                    android.util.Log.e("SAV.ViewModel", "generateExport: VIDEO composition failed", e)
                    _uiState.update { it.copy(exportState = ExportState.ERROR, errorMessage = e.message) }
                    return
                }
                val composition = videoResult.getOrThrow()
                _uiState.update {
                    it.copy(
                        exportState = ExportState.READY,
                        exportFile = composition.outputFile,
                    )
                }
            }
        }
    } catch (e: kotlinx.coroutines.CancellationException) {
        // Prune share exports, then re-throw cancellation.
        pruneShareExports(activeShareFiles = 3)
        // Must come before the generic Exception catch, which would otherwise report cancellation
        // as ERROR; rethrowing keeps the coroutine cancelled.
        throw e
    } catch (e: Exception) {
        android.util.Log.e("SAV.ViewModel", "generateExport: unexpected failure", e)
        // Falls back to "Export failed" when the exception carries no message.
        _uiState.update { it.copy(exportState = ExportState.ERROR, errorMessage = e.message ?: "Export failed") }
    }
}
