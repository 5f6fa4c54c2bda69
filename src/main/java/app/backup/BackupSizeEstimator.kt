/*
 * Estimates the backup size by adding up file lengths: database files matched by name prefix, the
 * files directly inside shared_prefs and datastore, and, only when recordings are included, every
 * file under recordings at any depth. It returns each part, the total and the recording count; the
 * creation job uses the total for its disk-space check.
 */
package app.backup

class BackupSizeEstimator(
    private val manager: BackupRestoreManager,
    private val options: BackupOptions,
) {
    fun estimate(): BackupSizeEstimate {
        val context = manager.context
        var totalDbSize = 0L
        // The database directory is the parent of the focus_app_db path, and a null listing counts
        // as empty. Matching by prefix also counts companion files such as focus_app_db-wal.
        context.getDatabasePath("focus_app_db").parentFile?.let { dbDir ->
            if (dbDir.exists()) {
                (dbDir.listFiles() ?: emptyArray<java.io.File>()).forEach { 
                    val name = it.name
                    if (name.startsWith("focus_app_db") || name.startsWith("dalsatro_user.db")) totalDbSize += it.length()
                }
            }
        }

        // Preferences and datastore files go into one total, and only direct children are listed.
        val prefsDir = java.io.File(context.applicationInfo.dataDir, "shared_prefs")
        var totalPrefsSize = 0L
        if (prefsDir.exists()) {
            (prefsDir.listFiles() ?: emptyArray<java.io.File>()).forEach {
                totalPrefsSize += it.length()
            }
        }
        val dataStoreDir = java.io.File(context.filesDir, "datastore")
        if (dataStoreDir.exists()) {
            (dataStoreDir.listFiles() ?: emptyArray<java.io.File>()).forEach {
                totalPrefsSize += it.length()
            }
        }

        val recordingsDir = java.io.File(context.filesDir, "recordings")
        var totalRecordingsSize = 0L
        var recordingCount = 0
        if (options.includeRecordings && recordingsDir.exists()) {
            val recordings = recordingsDir.walkTopDown().filter { it.isFile }.toList()
            recordingCount = recordings.size
            totalRecordingsSize = recordings.sumOf { it.length() }
        }

        val totalSize = totalDbSize + totalPrefsSize + totalRecordingsSize
        return BackupSizeEstimate(
            totalDbSize,
            totalPrefsSize,
            totalRecordingsSize,
            totalSize,
            recordingCount
        )
    }
}
