/*
 * Polls the recording controller about every 16 ms while the view model reports recording. Each
 * reading is normalized and folded into the UI state's current amplitude, a capped history and a
 * running SNR estimate.
 */
package app.recording2

import com.dalsatro.app.preferences.RecordingSheetViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlin.math.log10
import kotlin.math.sqrt

class AmplitudeSampler(
    private val viewModel: RecordingSheetViewModel
) {
    suspend fun run() {
        while (viewModel.isRecording) {
            val status = (viewModel.recordingManager as app.recording.RecordingController).state
            val rawAmp = if (status.isRecording) status.state else 0
            // Scales the reading by the 16-bit signed maximum and clamps it to 0..1; for example,
            // 16384 becomes about 0.5.
            val amp = (rawAmp / 32767f).coerceIn(0f, 1f)

            // The history keeps only the newest 150 samples, which is about 2.4 seconds at one
            // sample per 16 ms.
            viewModel._uiState.update { s ->
                val newHistory = (s.amplitudeHistory + amp).takeLast(150)

                // Running SNR over the last 30 samples once a noise floor is known;
                // otherwise the previous value is kept
                val runningSnr: Float? = if (newHistory.size >= 30 && s.noiseFloorAmplitude > 0f) {
                    val recentSamples = newHistory.takeLast(30)
                    val signalRms = if (recentSamples.isNotEmpty() && s.noiseFloorAmplitude > 0f) {
                        val meanSq = recentSamples.map { x -> x * x }.average()
                        val rms = sqrt(meanSq.toFloat())
                        // Example: an RMS of 0.1 over a floor of 0.01 gives 20·log10(10) = 20 dB.
                        // An all-zero window gives null instead of the log of zero.
                        if (rms > 0f) log10(rms / s.noiseFloorAmplitude) * 20f
                        else null
                    } else null
                    signalRms
                } else s.snrDb

                s.copy(amplitude = amp, amplitudeHistory = newHistory, snrDb = runningSnr)
            }

            // Paces sampling at roughly 60 per second; the loop condition is checked again only
            // after this wait.
            delay(16L)
        }
    }
}
