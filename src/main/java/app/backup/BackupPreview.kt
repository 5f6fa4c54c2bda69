package app.backup

/** Restore step carrying only the backup's manifest. */
data class Preview(
    val manifest: BackupManifest,
) : RestoreProgress()
