/*
 * Adapts a four-argument function to render either a tester page or a voice demo phase, and the
 * constructor used decides which. The VoiceDemoUiState constructor stores case 0, and the
 * TesterUiState one stores case 1. invoke reads the page or phase from the second argument and the
 * Composer from the third, and ignores the first and fourth. It casts the stored holder back to
 * the type its constructor took.
 */
package app.onboarding

import androidx.compose.runtime.Composer
import app.ui.model.TesterUiState
import app.tester.ui.DiagnosticsTab
import app.tester.ui.EngineControlsTab
import app.tester.ui.VolumeControlsTab
import app.tester.ui.spatialControlsTab

@Suppress("unused")
class TransitionPagerContent private constructor(
    private val caseIndex: Int,
    private val content: (UiAction) -> Unit,
    private val holder: Any,
) : (Any?, Any?, Any?, Any?) -> Unit {
    constructor(content: (UiAction) -> Unit, holder: VoiceDemoUiState) : this(
        0,
        content,
        holder
    )

    constructor(holder: TesterUiState, content: (UiAction) -> Unit) : this(
        1,
        content,
        holder
    )

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (caseIndex) {
            1 -> {
                val page = p2 as Int
                val composer = p3 as Composer
                val state = holder as TesterUiState
                // Pages 0 to 3 map to the four tester tabs; any other page renders nothing.
                when (page) {
                    0 -> VolumeControlsTab(state = state, content = content, null, composer, 0)
                    1 -> spatialControlsTab(state = state, content = content, null, composer, 0)
                    2 -> EngineControlsTab(state = state, content = content, null, composer, 0)
                    3 -> DiagnosticsTab(state = state, content = content, null, composer, 0)
                }
            }

            else -> {
                val phase = p2 as TransitionPhase
                val composer = p3 as Composer
                val state = holder as VoiceDemoUiState
                when (phase) {
                    TransitionPhase.RECORDING_PROMPT -> recordingPromptCard(content, composer, 0)
                    TransitionPhase.RECORDING_ACTIVE -> recordingActiveCard(state, composer, 0)
                    TransitionPhase.READY_TO_PLAY -> readyToPlayCard(content, composer, 0)
                    // Both stage phases share one card, with loading true only for
                    // STAGE_TRANSITION. A null currentStage renders nothing in either phase.
                    TransitionPhase.STAGE_PLAYING, TransitionPhase.STAGE_TRANSITION ->
                        state.currentStage?.let {
                            stagePlaybackCard(
                                stage = it,
                                loading = phase == TransitionPhase.STAGE_TRANSITION,
                                composer,
                                0,
                            )
                        }

                    TransitionPhase.SESSION_COMPLETE -> completionCard(content, composer, 0)
                }
            }
        }
    }
}
