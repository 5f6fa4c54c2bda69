/*
 * Runs a manifest-reading restore step for the named source on the IO dispatcher, with the view
 * model's backup manager and an optional target name, suspending until that step finishes.
 */
package app.backup

import com.dalsatro.app.backup.BackupRestoreViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RestoreFileCoroutine(private val model: BackupRestoreViewModel, private val sourceName: String, private val targetName: String?) {
    suspend operator fun invoke() {
        val manager = model.backupRestoreManager
        withContext(Dispatchers.IO) {
            @Suppress("UNCHECKED_CAST")
            (ReadBackupManifestContinuation(manager, sourceName, targetName, null) as suspend CoroutineScope.() -> Any?).invoke(this)
        }
    }
}
