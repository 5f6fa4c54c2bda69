package app.backup

/** How far RestoreBackupJob got; after DATABASES_RESTORED a failure is reported at stage "wal_restore". */
enum class Alarm {
    NONE,
    SAFETY_BACKUP_CREATED,
    DATABASES_RESTORED,
    RECORDINGS_RESTORED,
    PREFERENCES_RESTORED,
}
