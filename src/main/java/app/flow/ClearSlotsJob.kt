/*
 * Handles the clear-slots action with the same guard check as the other jobs, then toasts the byte
 * count from getReadyBlendsBytes and refreshes the view model.
 */
package app.flow

import app.util.formatByteSize
import com.dalsatro.app.storage.StorageManagementViewModel
import kotlinx.coroutines.flow.update

class ClearSlotsJob(private val viewModel: StorageManagementViewModel) {

    suspend fun execute() {
        val reason = viewModel.guard.blockingReason()
        if (reason != null) {
            viewModel._state.update { it.copy(busyReason = reason) }
            return
        }
        val freed = viewModel.slots.getReadyBlendsBytes()
        viewModel.toast("Freed ${formatByteSize(freed)}")
        viewModel.refresh()
    }
}
