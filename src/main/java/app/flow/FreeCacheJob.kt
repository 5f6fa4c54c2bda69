/*
 * Deletes unused slot files through the view model's cleaner after a guard check, then toasts the
 * bytes the cleaner reports and refreshes.
 */
package app.flow

import app.util.formatByteSize
import com.dalsatro.app.storage.StorageManagementViewModel
import kotlinx.coroutines.flow.update

class FreeCacheJob(private val viewModel: StorageManagementViewModel) {

    suspend fun execute() {
        val reason = viewModel.guard.blockingReason()
        if (reason != null) {
            viewModel._state.update { it.copy(busyReason = reason) }
            return
        }
        // The cleaner checks the guard again itself and returns 0 when it is blocked.
        val freed = viewModel.cleaner.deleteUnusedSlotFiles()
        viewModel.toast("Freed ${formatByteSize(freed)}")
        viewModel.refresh()
    }
}
