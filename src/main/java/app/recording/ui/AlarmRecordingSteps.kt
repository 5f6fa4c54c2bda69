package app.recording.ui

import app.journey3.UserRecording
import app.recording.RecordingManager
import app.recording.RecordingResult

/** The recording's id under the name the alarm-voice step gives it. */
val UserRecording.recordingId: String
    get() = id

/**
 * Ends the alarm take and processes it into [outputPath] (RecordingManager.startRecording's alarm
 * processing, no tail padding); a take shorter than [minDurationMs] fails.
 */
suspend fun RecordingManager.processRecording(outputPath: String, minDurationMs: Int): Result<RecordingResult> =
    startRecording(outputPath, 0).mapCatching { result ->
        if (result.durationMs < minDurationMs) throw IllegalStateException("Recording too short: ${result.durationMs}ms")
        result
    }
