/*
 * Runs a ToggleTranscriptionAction on the IO dispatcher, then mirrors the change in the view
 * model's set of enabled language codes; any exception is logged and shown as an error message.
 */
package app.player.ui

import android.util.Log
import app.content3.ToggleTranscriptionAction
import com.dalsatro.app.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Toggles transcription for the given key and updates the enabled set.
 */
internal suspend fun toggleTranscription(
    viewModel: PlayerViewModel,
    languageCode: String,
    enabled: Boolean,
) {
    try {
        // The set is edited only after this returns, so a failed action leaves it unchanged.
        withContext(Dispatchers.IO, ToggleTranscriptionAction(languageCode, enabled, null) as suspend CoroutineScope.() -> Any?)
        val current = viewModel._transcriptionEnabled.value.toMutableSet()
        if (enabled) current.add(languageCode) else current.remove(languageCode)
        viewModel._transcriptionEnabled.value = current
    } catch (e: Exception) {
        Log.e("PlayerViewModel", "Error toggling transcription", e)
        viewModel._errorMessage.value = "Failed to toggle transcription: ${e.message}"
    }
}
