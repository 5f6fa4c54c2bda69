/*
 * Deactivates every snooze for the view model's user, and turns any failure into an error message
 * rather than propagating it.
 */
package app.myprogram.ui

import com.dalsatro.app.myprogram.MyProgramViewModel

class EndSnoozeContinuation(private val viewModel: MyProgramViewModel) {

    suspend fun invoke() {
        try {
            viewModel.repository.snoozeDao.deactivateAllSnoozes(viewModel.userId)
        } catch (e: Exception) {
            viewModel._errorMessage.value = "Failed to end snooze: ${e.message}"
        }
    }
}
