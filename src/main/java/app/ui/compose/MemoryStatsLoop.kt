/*
 * Polls render metrics, slot info and JVM heap use every 500 ms and copies them into the tester UI
 * state. The loop never returns on its own; it ends only when the calling coroutine is cancelled
 * while it waits in delay.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import app.journey3.AudioEngine
import app.pipeline.DeviceInfo
import app.ui.model.TesterUiState
import kotlinx.coroutines.delay

private suspend fun memoryStatsLoop(
    audioEngine: AudioEngine?,
    deviceInfo: DeviceInfo,
    state: MutableState<TesterUiState?>
) {
    while (true) {
        val renderMetrics = audioEngine?.getState()
        val slotLabel = deviceInfo.slotLabel.value
        val slotReason = deviceInfo.slotReason.value
        // When audioEngine is null, or it reports no metrics, the render average, maximum and
        // count fall back to zero.
        val renderAvg = renderMetrics?.avgRenderTimeMs ?: 0f
        val renderMax = renderMetrics?.maxRenderTimeMs ?: 0f
        val renderCount = renderMetrics?.renderCount ?: 0
        // Used JVM heap in MiB
        val memoryUsedMb =
            (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1048576f
        // If the state is null, the safe call skips copy and the state stays null, so no stats
        // appear until something else sets an initial value.
        state.value = state.value?.copy(
            crrfSlotLabel = slotLabel,
            crrfSlotReason = slotReason,
            crrfRenderAvgMs = renderAvg,
            crrfRenderMaxMs = renderMax,
            crrfRenderCount = renderCount,
            memoryUsedMb = memoryUsedMb
        )
        delay(500)
    }
}
