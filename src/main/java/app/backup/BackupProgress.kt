package app.backup

/**
 * Where a backup export stands, as BackupCreationJob publishes it and the backup screen shows it.
 * The steps that carry data are classes of their own (ExportingDatabasesProgress,
 * CopyingRecordingsProgress, BackupComplete, BackupFailure, ...).
 */
abstract class BackupProgress

data object BackupPreparingState : BackupProgress()

data object BackupVerifyingState : BackupProgress()

/** The staged files are being zipped (and encrypted) into the archive. */
data object BackupCompressingState : BackupProgress()

/** Nothing started yet, or the screen was reset. */
data object BackupIdleState : BackupProgress()
