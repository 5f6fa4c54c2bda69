/*
 * Deletes the user's settings while loading is shown, and reports any failure as an error message.
 */
package app.myprogram.ui

import com.dalsatro.app.myprogram.MyProgramViewModel

class ResetSettingsContinuation(private val viewModel: MyProgramViewModel) {

    suspend fun invoke() {
        try {
            viewModel._isLoading.value = true
            viewModel.repository.settingsDao.deleteSettings(viewModel.userId)
        } catch (e: Exception) {
            viewModel._errorMessage.value = "Failed to reset settings: ${e.message}"
        } finally {
            // Clearing loading in finally covers both success and failure, so the indicator never
            // stays set.
            viewModel._isLoading.value = false
        }
    }
}
