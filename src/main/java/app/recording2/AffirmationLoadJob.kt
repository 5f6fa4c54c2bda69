package app.recording2

import app.journey3.ReferenceVoice
import com.dalsatro.app.preferences.RecordingSheetViewModel
import kotlinx.coroutines.flow.update

/**
 * Loads the affirmation (content or user) and reference availability
 * (PM/PF/SF flags + per-voice durations) into the screen state.
 *
 * User affirmations (`ua_` prefix) resolve from the user affirmation
 * repository and get an empty segment list.
 *
 * For other affirmations: fetches the reference segments, derives per-voice
 * "available" booleans and per-voice duration (the I-perspective segment
 * for that voice, falling back to the first segment of that voice).
 *
 * If a user recording exists for the affirmation the state becomes
 * [RecordingState.PREVIEW], otherwise [RecordingState.IDLE].
 */
class AffirmationLoadJob(
    private val viewModel: RecordingSheetViewModel,
    private val affirmationId: String,
) {
    suspend fun load() {
        try {
            // A user affirmation id that is not found yields null, and the null is still stored as
            // the affirmation without raising an error.
            val affirmation = if (affirmationId.startsWith("ua_")) {
                viewModel.userAffirmationRepository.getAffirmationById(affirmationId)?.toAffirmation()
            } else {
                viewModel.contentRepository.getAffirmation(affirmationId)
            }

            val existingRecordings = viewModel.userRepository.loadRecordingsForAffirmation(
                viewModel.userId,
                affirmationId,
            )
            // Only the first returned recording is shown. An empty list gives null, which selects
            // IDLE below.
            val existingRecording = existingRecordings.firstOrNull()

            // Segments drive the PM/PF/SF availability flags and durations.
            // User affirmations (`ua_` prefix) have none.
            val segments = if (affirmationId.startsWith("ua_")) {
                emptyList()
            } else {
                viewModel.contentRepository.getRealSegmentsForAffirmation(affirmationId)
            }
            val hasPm = segments.any { it.voice == ReferenceVoice.PM }
            val hasPf = segments.any { it.voice == ReferenceVoice.PF }
            val hasSf = segments.any { it.voice == ReferenceVoice.SF }

            // Per-voice duration. Prefer the I-perspective segment of the voice;
            // fall back to the first segment of the voice.
            val refDurations = mutableMapOf<ReferenceVoice, Int>()
            for (voice in listOf(ReferenceVoice.PM, ReferenceVoice.PF, ReferenceVoice.SF)) {
                // Example: segments [PM/you 4000 ms, PM/I 3500 ms] give PM 3500. A voice with no
                // segments gets no map entry rather than 0.
                val targetSeg = segments.firstOrNull {
                    it.voice == voice && it.perspective == app.journey3.Perspective.I
                } ?: segments.firstOrNull { it.voice == voice }
                if (targetSeg != null) {
                    refDurations[voice] = targetSeg.durationMs
                }
            }

            viewModel._uiState.update {
                it.copy(
                    affirmation = affirmation,
                    existingRecording = existingRecording,
                    recordingState = if (existingRecording != null) app.recording2.RecordingState.PREVIEW else app.recording2.RecordingState.IDLE,
                    hasPm = hasPm,
                    hasPf = hasPf,
                    hasSf = hasSf,
                    referenceDurations = refDurations,
                )
            }
        } catch (e: Exception) {
            // Any failure keeps the previous affirmation, flags and durations. Only the state and
            // message change.
            viewModel._uiState.update {
                it.copy(
                    recordingState = app.recording2.RecordingState.ERROR,
                    errorMessage = "Failed to load affirmation: ${e.message}",
                )
            }
        }
    }
}
