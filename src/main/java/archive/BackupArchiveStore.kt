package archive

/**
 * The backup-archive binding (SwitchingProvider id 198) that BackupRestoreManager is built with.
 * Nothing calls a member of it: archives are saved by AppHelpers.saveBackupArchive.
 */
class BackupArchiveStore
