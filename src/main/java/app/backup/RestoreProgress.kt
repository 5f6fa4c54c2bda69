package app.backup

/**
 * Where a restore stands, as RestoreBackupJob publishes it and the backup screen shows it.
 * The steps that carry data are classes of their own (Preview, RestoringDatabasesState,
 * RestoringRecordingsProgress, RestoreComplete, RestoreFailed).
 */
abstract class RestoreProgress

data object RestoreValidating : RestoreProgress()

data object RestorePreparingState : RestoreProgress()

data object RestoringPreferences : RestoreProgress()

/** No backup file chosen yet. */
data object RestoreInitialState : RestoreProgress()

/** Waiting for the user to grant access to the chosen file. */
data object RestoreAwaitingPermission : RestoreProgress()

/** The restore screen was reset after a result. */
data object RestoreIdleState : RestoreProgress()
