/*
 * Starts a mono AAC microphone recording into the app's files directory, publishes the RECORDING
 * phase and launches recordingTimer in viewModelScope to stop it after five seconds. Recorder,
 * output file and timer job are stored on the view model; any exception is logged and becomes a
 * microphone error message without changing the phase.
 */
package app.onboarding

import android.media.MediaRecorder
import android.os.Build
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dalsatro.app.features.onboarding.VoiceComparisonDemoViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File

private suspend fun startRecording(viewModel: VoiceComparisonDemoViewModel) {
    try {
        val outputDir = File(viewModel.appContext.filesDir, "voice_demo")
        if (!outputDir.exists()) {
            outputDir.mkdirs()
        }
        viewModel.recordingFile = File(outputDir, "voice_demo_clip.m4a")

        // API 31 and later take the context constructor; older releases only have the deprecated
        // no-argument one. The property is assigned only after prepare and start succeed.
        viewModel.mediaRecorder = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(viewModel.appContext)
        } else {
            @Suppress("DEPRECATION")
            MediaRecorder()
        }).apply {
            // MediaRecorder needs this order: source, output format, encoder settings, output
            // file, then prepare before start.
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setAudioSamplingRate(48_000)
            setAudioEncodingBitRate(128_000)
            setAudioChannels(1)
            setOutputFile(viewModel.recordingFile!!.absolutePath)
            prepare()
            start()
        }

        viewModel._uiState.update {
            it.copy(
                phase = TransitionPhase.RECORDING,
                recordingProgressMs = 0L,
                errorMessage = null,
            )
        }

        // Auto-stop after 5 seconds
        viewModel.recordingTimerJob = viewModel.viewModelScope.launch {
            recordingTimer(viewModel)
        }

        viewModel.recordingFile?.absolutePath
    } catch (e: Exception) {
        Log.e("VoiceDemoVM", "Failed to start recording: ${e.message}", e)
        viewModel._uiState.update {
            it.copy(
                errorMessage = "Microphone unavailable. Check permissions.",
            )
        }
    }
}
