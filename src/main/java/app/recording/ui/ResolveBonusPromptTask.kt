/*
 * Hands contentId to the view model's prompt resolution and does not catch any exception.
 */
package app.recording.ui

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel

class ResolveBonusPromptTask(private val viewModel: SinewaveRecordingViewModel, private val contentId: String) {
    suspend fun run() {
        viewModel.resolveBonusOrUserPrompt(contentId)
    }
}
