/*
 * Deletes an affirmation by key through the content repository, reloading the affirmation list on
 * success and setting the view model's error message otherwise.
 */
package app.player.ui

import android.util.Log
import com.dalsatro.app.player.PlayerViewModel

suspend fun deleteAffirmationTask(viewModel: PlayerViewModel, affirmationKey: String) {
    try {
        val result = viewModel.contentRepository.deleteAffirmation(affirmationKey)
        // A failed result is not logged; only a thrown exception is.
        if (result.isFailure) {
            viewModel._errorMessage.value = "Failed to delete affirmation"
        } else {
            viewModel.loadMyAffirmations()
            Log.d("PlayerViewModel", "Deleted affirmation: $affirmationKey")
        }
    } catch (e: Exception) {
        Log.e("PlayerViewModel", "Error deleting affirmation", e)
        viewModel._errorMessage.value = "Failed to delete: ${e.message}"
    }
}
