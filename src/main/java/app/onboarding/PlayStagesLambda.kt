/*
 * Drives the view model's UI state through PLAYING and STAGE_TRANSITION for each stage in order,
 * and finally COMPLETE. Because the class implements a suspend function type that takes a
 * CoroutineScope, an instance can be passed wherever such a block is expected.
 */
package app.onboarding

import com.dalsatro.app.features.onboarding.VoiceComparisonDemoViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Plays the file once for each stage, pausing 800 ms between stages, then marks the demo complete.
 */
class PlayStagesLambda(
    private val viewModel: VoiceComparisonDemoViewModel,
    private val file: File
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var index = 0
        val iterator = viewModel.stages.iterator()
        while (iterator.hasNext()) {
            val nextStage = iterator.next()
            // The index is copied before the increment, so the state update records this stage's
            // position.
            val currentIndex = index
            index++

            viewModel._uiState.update {
                it.copy(
                    phase = TransitionPhase.PLAYING,
                    currentStageIndex = currentIndex,
                    currentStage = nextStage
                )
            }
            viewModel.playFile(file)
            // With three stages, pauses follow indices 0 and 1 only.
            if (currentIndex < viewModel.stages.lastIndex) {
                viewModel._uiState.update {
                    it.copy(phase = TransitionPhase.STAGE_TRANSITION)
                }
                delay(800L)
            }
        }
        // With no stages, the loop is skipped and the final index is the empty list's lastIndex,
        // -1.
        viewModel._uiState.update {
            it.copy(phase = TransitionPhase.COMPLETE, currentStageIndex = viewModel.stages.lastIndex)
        }
        viewModel.stages.size
    }
}
