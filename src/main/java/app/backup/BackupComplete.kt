package app.backup

/** The archive has been written. */
data class Complete(
    val filePath: String,
    val sizeBytes: Long,
    val displayPath: String?,
) : BackupProgress()
