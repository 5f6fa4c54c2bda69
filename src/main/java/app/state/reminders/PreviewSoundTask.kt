package app.state.reminders

import android.util.Log
import com.dalsatro.app.viewmodel.AlarmViewModel

/**
 * Resolves a preview resource id for [soundKey] from the latest UI state and hands it to the
 * view model's preview manager.
 * Missing or zero resource mappings are logged and ignored.
 */
internal class PreviewSoundTask(
    private val viewModel: AlarmViewModel,
    private val soundKey: String
) {
    /**
     * If soundKey appears more than once in availableSounds, toMap keeps the last mapping.
     */
    suspend operator fun invoke() {
        val state = viewModel.uiState.value
        val resId = state.availableSounds.toMap()[soundKey]

        // A zero id is treated like a missing key, because zero is never a valid Android resource
        // id.
        if (resId != null && resId != 0) {
            viewModel.previewManager.playPreview(resId)
        } else {
            Log.w("AlarmViewModel", "Preview: sound not found or invalid: $soundKey")
        }
    }
}
