/*
 * Estimates the backup size from the view model's current options on the IO dispatcher, then
 * stores the result in the view model's estimate state.
 */
package app.backup

import com.dalsatro.app.backup.BackupRestoreViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EstimateSizeCoroutine(private val model: BackupRestoreViewModel) {
    suspend operator fun invoke() {
        val viewModel = model
        val sizeEstimate = viewModel._sizeEstimate
        val manager = viewModel.backupRestoreManager
        // The options are captured before switching threads.
        val value = viewModel._backupOptions.value
        val size: BackupSizeEstimate = withContext(Dispatchers.IO) {
            BackupSizeEstimator(manager, value).estimate()
        }
        sizeEstimate.value = size
    }
}
