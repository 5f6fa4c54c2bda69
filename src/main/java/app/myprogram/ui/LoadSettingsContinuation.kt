/*
 * Marks loading, then collects the user's settings stream into a ViewModelCollector; the call
 * stays suspended for as long as that stream runs.
 */
package app.myprogram.ui

import com.dalsatro.app.myprogram.MyProgramViewModel

class LoadSettingsContinuation(private val viewModel: MyProgramViewModel) {

    suspend fun invoke() {
        try {
            viewModel._isLoading.value = true
            viewModel.repository.observeSettings(viewModel.userId)
                .collect(ViewModelCollector(viewModel, 0))
        } catch (e: Exception) {
            viewModel._errorMessage.value = "Failed to load settings: ${e.message}"
            // Only the failure path clears loading here.
            viewModel._isLoading.value = false
        }
    }
}
