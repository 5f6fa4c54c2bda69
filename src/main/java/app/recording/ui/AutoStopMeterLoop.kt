/*
 * Runs a polling loop that, about every 16 ms, writes the time elapsed since the loop began and a
 * meter level into the view model's UI state. It stops the take through handleTapStop once a time
 * limit passes, or ends when its scope is cancelled.
 */
package app.recording.ui

import android.util.Log
import app.affirmation.core.CommonUtils
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.autoStopMeterLoop(viewModel: SinewaveRecordingViewModel) {
    val startedAt = System.currentTimeMillis()
    while (isActive) {
        val peak = if (viewModel.recordingManager.state.isRecording) viewModel.recordingManager.state.state else 0

        // Divides the reading by 32767 and clamps it to 0..1, so 16384 gives about 0.5. When not
        // recording, the reading is 0 and the meter is flat.
        val amp = CommonUtils.coerceFloat(peak / 32767f, 0f, 1f)
        val elapsed = System.currentTimeMillis() - startedAt

        viewModel._uiState.value = viewModel._uiState.value.copy(
            recordingDurationMs = elapsed,
            waveformAmplitude = amp
        )

        // ALARM_CAPTURE entries stop at 14 000 ms and all others at 17 700 ms. Both limits apply
        // only while flowState is RECORDING.
        if (viewModel._uiState.value.entryMode == BonusSubject.ALARM_CAPTURE && elapsed >= 14_000L && viewModel._uiState.value.flowState == RecordingPhase.RECORDING) {
            viewModel.handleTapStop()
            break
        } else if (viewModel._uiState.value.entryMode != BonusSubject.ALARM_CAPTURE && elapsed >= 17_700L && viewModel._uiState.value.flowState == RecordingPhase.RECORDING) {
            Log.w("SinewaveRecordingVM", "take_auto_stop elapsedMs=$elapsed")
            viewModel.handleTapStop()
            break
        }

        delay(16L)
    }
}
