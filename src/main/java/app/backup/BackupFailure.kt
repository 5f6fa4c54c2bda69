/*
 * Reports a failed backup as a progress step, with a message and an optional cause.
 */
package app.backup

data class BackupFailure(
    val error: String,
    val cause: Throwable?,
) : BackupProgress()
