package app.recording.ui

import android.util.Log
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel

/**
 * Loads the target affirmation for direct recording and its metadata, or skips
 * it when the access gate blocks it.
 *
 * [affirmationId] determines the affirmation to load.
 */
class DirectRecordInitializer(
    private val viewModel: SinewaveRecordingViewModel,
    private val affirmationId: String,
) {
    suspend operator fun invoke() {
        // A blocked id is replaced through skipAffirmation, and its metadata is never loaded.
        val hasAccess = viewModel.recordingAccessGate.checkAccess(affirmationId)
        if (!hasAccess) {
            Log.w(
                "SinewaveRecordingVM",
                "initDirectRecord: blocked premium affirmation $affirmationId — rerouting to tier pool"
            )
            viewModel.skipAffirmation()
            return
        }

        viewModel.loadAffirmationPrompt()

        // Runs only after the access check passes and the prompt has loaded.
        viewModel.loadDirectRecordMetadata(affirmationId)
    }

}
