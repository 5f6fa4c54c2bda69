package app.backup

/**
 * Restore options for partial restore and decryption.
 */
data class RestoreOptions(
    val restoreDatabases: Boolean = true,
    val restoreRecordings: Boolean = true,
    val restorePreferences: Boolean = true,
    val password: String? = null
)
