package app.backup

/** The archive has been written. */
data class BackupComplete(
    val filePath: String,
    val sizeBytes: Long,
    val displayPath: String?,
) : BackupProgress()
