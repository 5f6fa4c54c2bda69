package app.recording.ui

import android.util.Log
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel

/**
 * Save-then-share: persist parked audio, then launch ShareMyVoice.
 *
 * - canSave=false: just launch SMV
 * - canSave=true: doSave() + launch SMV
 * - POST_SAVE_PREVIEW: already saved, just launch SMV
 */
internal suspend fun SinewaveRecordingViewModel.shareMyVoiceAutoSave() {
    val s = _uiState.value
    val alreadySaved = s.flowState == RecordingPhase.POST_SAVE_PREVIEW
    if (s.canSave && !alreadySaved) {
        // Processed audio is preferred; raw audio is used only when no processed file exists.
        val path = processedFilePath ?: rawFilePath
        val title = _uiState.value.affirmationId
        if (path != null && title != null) {
            // The next version is the stored count plus one, or 1 if the lookup throws.
            val nextVersion = try {
                userRepository.countRecordingsForAffirmation("local", title) + 1
            } catch (e: Throwable) { 1 }
            // A failed save is only logged, so sharing still launches.
            runCatching { doSave(path, nextVersion) }
                .onFailure { Log.w("SinewaveRecordingVM", "ShareMyVoice auto-save failed", it) }
        }
    }
    _events.emit(LaunchShareMyVoice(lastSavedRecordingId))
}
