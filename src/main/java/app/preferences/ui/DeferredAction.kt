/*
 * Builds a zero-argument click handler from three captured objects whose meaning depends on
 * caseIndex, cast back to concrete types only when it is invoked. Cases 0 and 2 pass a string plus
 * the affirmation id, case 1 toggles recording playback, and any other index toggles a mode
 * selection.
 */
package app.preferences.ui

import app.journey3.AffirmationWithOverride
import app.journey3.UserRecording
import com.dalsatro.app.preferences.MyContentViewModel
import com.dalsatro.app.preferences.MyRecordingsViewModel
import androidx.compose.runtime.State
import ui.particles.ModeEntry
import ui.particles.ModePickerState

/**
 * 按 caseIndex 分派的无参回调
 *
 * 持有构造时捕获的对象, 在调用时执行对应操作.
 */
class DeferredAction(
    private val receiver: Any,
    private val argument: Any,
    private val extra: Any?,
    private val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> (receiver as MyContentViewModel).openRecordingSheet(
                argument as String,
                (extra as AffirmationWithOverride).affirmation.id
            )
            1 -> {
                val recording = receiver as UserRecording
                val stateHolder = extra as State<String?>
                val viewModel = argument as MyRecordingsViewModel
                // The state is read at click time, so tapping the recording that is playing stops
                // it and tapping any other recording starts it.
                if (recording.recordingId == stateHolder.value) {
                    viewModel.stopPlayback()
                } else {
                    viewModel.playRecording(recording)
                }
            }
            2 -> (receiver as (String, String) -> Unit).invoke(
                argument as String,
                (extra as AffirmationWithOverride).affirmation.id
            )
            else -> {
                val entry = argument as ModeEntry
                val mode = entry.createMode()
                val stateHolder = receiver as ModePickerState
                val currentState = stateHolder.currentMode
                // Modes are matched by label, so picking the active mode again clears it to null
                // and any other mode replaces it.
                if (currentState.value?.label == mode.label) {
                    currentState.value = null
                } else {
                    currentState.value = mode
                }
                // The picker closes in both branches, before the optional callback receives the
                // entry name.
                stateHolder.isVisible.value = false
                @Suppress("UNCHECKED_CAST")
                val callback = extra as ((String) -> Unit)?
                callback?.invoke(entry.name)
            }
        }
    }
}
