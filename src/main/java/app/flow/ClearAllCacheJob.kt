/*
 * Clears the nugget cache on demand unless the guard reports a blocking reason, which is stored in
 * state instead; afterwards it toasts the reported size and refreshes.
 */
package app.flow

import app.util.formatByteSize
import com.dalsatro.app.storage.StorageManagementViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class ClearAllCacheJob(private val viewModel: StorageManagementViewModel) {

    suspend fun execute() {
        val reason = viewModel.guard.blockingReason()
        if (reason != null) {
            viewModel._state.update { it.copy(busyReason = reason) }
            return
        }
        // Dispatchers.IO keeps the cache's disk work off the caller's thread.
        val freed = withContext(Dispatchers.IO) { OpenNuggetCacheJob(viewModel).execute() }
        viewModel.toast("Freed ${formatByteSize(freed)}")
        viewModel.refresh()
    }
}
