/*
 * Restores the named backup with the given options by running a restore job on the IO dispatcher,
 * suspending the caller until the job returns.
 */
package app.backup

import com.dalsatro.app.backup.BackupRestoreViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RestoreWithKeyCoroutine(
    private val model: BackupRestoreViewModel,
    private val name: String,
    private val options: RestoreOptions,
) {
    suspend operator fun invoke() {
        val manager = model.backupRestoreManager
        withContext(Dispatchers.IO) {
            RestoreBackupJob(name, manager, options).invoke(this)
        }
    }
}
