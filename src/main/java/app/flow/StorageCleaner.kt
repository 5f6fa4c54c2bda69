/*
 * Deletes the files an audit lists as garbage, but only while the guard reports no blocking
 * reason, and returns the number of bytes freed.
 */
package app.flow

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StorageCleaner(
    private val auditor: StorageAuditor,
    private val guard: PlaybackStatusFormatter
) {
    suspend fun deleteUnusedSlotFiles(): Long {
        if (guard.blockingReason() != null) return 0L
        val snapshot = withContext(Dispatchers.IO) { auditor.audit() }
        var freed = 0L
        // The guard may have become active while the audit was running.
        if (guard.blockingReason() != null) return 0L
        snapshot.garbage.values.flatten().forEach { file ->
            val f = File(file.path)
            if (!f.isFile) return@forEach
            val bytes = f.length()
            // A file's size counts only if delete succeeds, and files that are missing or no
            // longer regular files since the audit are skipped.
            if (f.delete()) freed += bytes
        }
        return freed
    }
}
