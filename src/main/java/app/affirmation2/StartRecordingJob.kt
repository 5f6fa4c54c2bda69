package app.affirmation2

import app.recording.RecordingController
import app.recording2.ProfileMeta
import com.dalsatro.app.recording.blitz.BlitzRecordingViewModel

/**
 * Start recording.
 */
private suspend fun BlitzRecordingViewModel.startRecording() {
    try {
        // Set before any call that can throw, so the catch's finishCapture runs with capture
        // already marked active.
        isRecording = true
        atomicCounter.counter.incrementAndGet()

        recordingStartTime = System.currentTimeMillis()

        // Capture noise profile on the first item.
        // Reuse a cached profile only if it is:
        //   1) present,
        //   2) accompanied by metadata,
        //   3) not expired.
        // Otherwise record a fresh 3s sample.
        if (!noiseProfileCaptured) {
            val cachedProfile = noiseProfileStore.loadNoiseProfile()
            val cachedAmbientMeta = noiseProfileStore.loadProfileMeta()
            val manager = recordingManager as RecordingController

            // Profile and metadata must both be present and unexpired. Missing either one means a
            // fresh sample.
            val canUseCachedAmbient = cachedProfile != null &&
                cachedAmbientMeta != null &&
                !cachedAmbientMeta.isExpired
            if (canUseCachedAmbient) {
                manager.state.noiseProfile = cachedProfile
            } else {
                // 3000 ms gives the 3s sample described above.
                manager.state.loadNoiseProfile(3000)
            }
            // Set only on success. If sampling throws, the next start tries again.
            noiseProfileCaptured = true
        }

        // Suspends until the recording yields its temp file path.
        val manager = recordingManager as RecordingController
        val result = manager.state.startRecording()
        tempRecordingPath = result

        // The phase becomes RECORDING only after the temp path is stored. Duration and amplitude
        // restart at zero.
        _uiState.value = _uiState.value.copy(
            recordingState = RecordingPhase.RECORDING,
            currentDurationMs = 0L,
            amplitude = 0f
        )

    } catch (e: Exception) {
        finishCapture()
        // copy keeps the queue, so a failed take leaves progress intact.
        _uiState.value = _uiState.value.copy(
            error = "Recording failed: ${e.message}"
        )
    }
}
