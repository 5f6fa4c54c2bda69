package app.recording.ui

import app.journey3.ReferenceVoice
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel
import kotlinx.coroutines.delay

internal suspend fun referencePreviewContinuation(model: SinewaveRecordingViewModel) {
    try {
        // A missing profile leaves both fields null, so the voice becomes PF.
        val profile = model.userRepository.loadProfile("local")
        val voicePref = profile?.iVoicePreference
        val gender = profile?.gender
        // An explicit voice preference wins over gender; FF from gender also needs the FF preview
        // ready.
        val refVoice = when {
            voicePref == "pm" -> ReferenceVoice.PM
            voicePref == "ff" -> ReferenceVoice.FF
            gender == "female" && model._uiState.value.ffPreviewReady -> ReferenceVoice.FF
            else -> ReferenceVoice.PF
        }
        val isReady: () -> Boolean = { !model._uiState.value.isLoading }
        // Poll every 100 ms for up to 2 s until the preview can start
        var waitedMs = 0
        while (!isReady() && waitedMs < 2000) {
            delay(100L)
            waitedMs += 100
        }
        // Still loading after 2 s: give up without playing anything.
        if (!isReady()) return
        model.handleReferencePreview(refVoice)
        // Let the preview play for 4 s, then stop it if it is still the one playing
        delay(4000L)
        // Stops only the same voice, so a preview started in the meantime is not cut off.
        if (model._uiState.value.playingReferenceVoice == refVoice) model.stopReferencePreview()
    } catch (e: Exception) {
        // The preview is best-effort; failures are ignored
    }
}
