/*
 * Holds the text for backup and restore progress, success and failure, plus a device-switching
 * prompt. Each property maps to a snake_case key through SerialName. Three strings contain a
 * literal {brand} token, and nothing in this class replaces it.
 */
package com.dalsatro.app.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so if a decoded input is missing a key, that property keeps its
 * English text.
 */
@Serializable
data class BackupRestoreYaml(
    @SerialName("creating_backup")  val creatingBackup:  String = "Creating {brand} backup…",
    @SerialName("backup_complete")  val backupComplete:  String = "✅ Backup complete!",
    @SerialName("backup_failed")    val backupFailed:    String = "Backup failed — please try again",
    @SerialName("restoring")           val restoring:          String = "Restoring your {brand} data…",
    @SerialName("restore_complete")    val restoreComplete:    String = "✅ Restore complete! Welcome back.",
    @SerialName("restore_failed")      val restoreFailed:      String = "Restore failed — the backup file may be corrupted",
    @SerialName("switching_device")    val switchingDevice:    String = "Switching from another device?",
    @SerialName("switching_subtitle")  val switchingSubtitle:  String = "Import your {brand} backup to pick up where you left off",
)
