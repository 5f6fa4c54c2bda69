package com.dalsatro.app.backup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.backup.BackupIdleState
import app.backup.BackupOptions
import app.backup.BackupProgress
import app.backup.BackupRestoreManager
import app.backup.BackupSizeEstimate
import app.backup.EstimateSizeCoroutine
import app.backup.RestoreFileCoroutine
import app.backup.RestoreInitialState
import app.backup.RestoreOptions
import app.backup.RestoreProgress
import app.backup.RestoreWithKeyCoroutine
import app.backup.StartBackupCoroutine
import app.billing.EntitlementStore
import app.util.MiscUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The backup screen's state (SwitchingProvider2 key 5): the manager's export and restore progress,
 * the chosen options and their size estimate. Each action runs its app.backup coroutine in
 * viewModelScope.
 */
class BackupRestoreViewModel(
    val backupRestoreManager: BackupRestoreManager,
    val entitlementStore: EntitlementStore,
) : ViewModel() {
    val _backupOptions = MutableStateFlow(
        BackupOptions(
            includeProgress = true,
            includeJourneyHistory = true,
            includeRecordings = true,
            includePreferences = true,
            includeSubscriptionStatus = true,
            password = null,
            stripeCustomerId = null,
            recoveryCredential = null,
        )
    )
    // Zero until the first estimate is in: the screen always shows an estimate.
    val _sizeEstimate = MutableStateFlow(BackupSizeEstimate(0L, 0L, 0L, 0L, 0))
    val sizeEstimate: StateFlow<BackupSizeEstimate> = _sizeEstimate.asStateFlow()
    val backupProgress: StateFlow<BackupProgress> = backupRestoreManager.progressFlow.asStateFlow()
    val restoreProgress: StateFlow<RestoreProgress> = backupRestoreManager.statusFlow.asStateFlow()

    init {
        estimateSize()
    }

    fun setIncludeRecordings(include: Boolean) {
        _backupOptions.value = _backupOptions.value.copy(includeRecordings = include)
        estimateSize()
    }

    fun setPassword(password: String?) {
        _backupOptions.value = _backupOptions.value.copy(password = password)
    }

    fun estimateSize() {
        viewModelScope.launch { EstimateSizeCoroutine(this@BackupRestoreViewModel)() }
    }

    fun createBackup() {
        viewModelScope.launch { StartBackupCoroutine(this@BackupRestoreViewModel)() }
    }

    /** Reads the archive's manifest; the restore progress becomes its Preview or a RestoreFailed. */
    fun parseBackup(path: String, password: String?) {
        viewModelScope.launch { RestoreFileCoroutine(this@BackupRestoreViewModel, path, password)() }
    }

    fun restoreFromBackup(path: String, options: RestoreOptions) {
        viewModelScope.launch { RestoreWithKeyCoroutine(this@BackupRestoreViewModel, path, options)() }
    }

    fun resetProgress() {
        backupRestoreManager.progressFlow.value = BackupIdleState
        // The restore section starts over: the file picker shows again.
        backupRestoreManager.statusFlow.value = RestoreInitialState
    }

    fun formatSize(bytes: Long): String = MiscUtils.formatBytes(bytes)
}
