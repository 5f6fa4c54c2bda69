package app.quickplay

/**
 * Where an Instant Play export stands, as the screen shows it: [WorkingProgress] while the blend is
 * written, [FinishedState] once it is, [BackupRestoreContent.Initial] when none runs.
 */
interface BackupOptionsContent

enum class BackupRestoreContent : BackupOptionsContent {
    /** No export running or shown (the export screen was dismissed). */
    Initial
}
