package app.recording.ui

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel

/**
 * Starts the recording nudge pick with an empty set.
 */
class RecordingNudgeJob(private val viewModel: SinewaveRecordingViewModel) {
    suspend operator fun invoke() {
        // Always passes an empty set; no ids are supplied from here.
        viewModel.launchRecordingNudgePick(emptySet())
    }
}
