/*
 * Sets the demo phase to PLAYING, calls playFile with the file, then sets COMPLETE; if playFile
 * throws, the phase stays PLAYING.
 */
package app.onboarding

import com.dalsatro.app.features.onboarding.VoiceComparisonDemoViewModel
import kotlinx.coroutines.flow.update
import java.io.File

private suspend fun playDemoClip(
    viewModel: VoiceComparisonDemoViewModel,
    file: File,
) {
    viewModel._uiState.update {
        it.copy(
            phase = TransitionPhase.PLAYING,
        )
    }
    viewModel.playFile(file)
    // After playback, mark as COMPLETE
    viewModel._uiState.update {
        it.copy(
            phase = TransitionPhase.COMPLETE,
        )
    }
}
